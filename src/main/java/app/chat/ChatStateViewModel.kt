package app.chat

import androidx.lifecycle.SavedStateHandle
import app.bridge.SenderHolder
import app.sync.ProfileRepository
import base.BaseViewModel

/**
 * A view model over the user's profile with the screen's arguments and the analytics sender. No
 * screen in the tree uses it under this name, so it has no members of its own yet.
 */
class ChatStateViewModel(
    val savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val analytics: SenderHolder,
) : BaseViewModel()
