package app.profilelink

import app.sync.ProfileRepository
import base.BaseViewModel

/**
 * A settings view model that works on the user's profile through the profile repository. No
 * screen in the tree uses it under this name, so it has no members of its own yet.
 */
class ProfileLinkSource(
    val profileRepository: ProfileRepository,
) : BaseViewModel()
