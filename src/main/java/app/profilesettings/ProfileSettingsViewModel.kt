package app.profilesettings

import app.profile.RoleSelectionTracker
import app.sync.ParticipantsRepository
import base.BaseViewModel

/**
 * A view model over the participants the user follows, with the analytics tracker its screen
 * sends events through. No screen in the tree uses it under this name, so it has no members of
 * its own yet.
 */
class ProfileSettingsViewModel(
    val participantsRepository: ParticipantsRepository,
    val tracker: RoleSelectionTracker,
) : BaseViewModel()
