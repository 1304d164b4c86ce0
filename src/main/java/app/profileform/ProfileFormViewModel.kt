package app.profileform

import app.profile.RoleSelectionTracker
import base.BaseViewModel

/**
 * A view model of the onboarding profile form, with the analytics tracker the form's screen
 * sends its events through. No screen in the tree uses it under this name, so it has no members
 * of its own yet.
 */
class ProfileFormViewModel(
    val tracker: RoleSelectionTracker,
) : BaseViewModel()
