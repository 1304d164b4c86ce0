package app.profile.setup

import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.sync.ProfileRepository

/**
 * Exposes the profile repository so setup coroutines can read and update it.
 */
class ProfileSetupViewModel(handle: SavedStateHandle, val profileRepository: ProfileRepository) : BaseViewModel()
