package app.profile.setup

import androidx.lifecycle.SavedStateHandle
import app.sync.ProfileRepository
import base.BaseViewModel

/**
 * A profile-setup page's view model over the user's profile, with the page's arguments. No screen
 * in the tree uses it under this name, so it has no members of its own yet.
 */
class ProfileSetupStateViewModel(
    val savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel()
