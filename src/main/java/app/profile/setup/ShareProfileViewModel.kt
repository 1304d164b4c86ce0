package app.profile.setup

import androidx.lifecycle.SavedStateHandle
import app.sync.ProfileRepository
import base.BaseViewModel

/**
 * The profile setup's share-profile page's view model, over the user's profile with the page's
 * arguments. No screen in the tree uses it under this name, so it has no members of its own yet.
 */
class ShareProfileViewModel(
    val savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel()
