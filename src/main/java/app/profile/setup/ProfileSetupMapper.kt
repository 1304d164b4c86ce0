package app.profile.setup

import base.BaseViewModel

/**
 * A profile-setup view model built without dependencies. No screen in the tree uses it under this
 * name, so it has no members of its own yet.
 */
class ProfileSetupMapper : BaseViewModel()
