package app.profile.setup

import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel

/**
 * A profile-setup page's view model that keeps only the page's arguments. No screen in the tree
 * uses it under this name, so it has no members of its own yet.
 */
class ProfileSetupDraftViewModel(
    val savedStateHandle: SavedStateHandle,
) : BaseViewModel()
