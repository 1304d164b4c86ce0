package app.contactsettings

import androidx.lifecycle.SavedStateHandle
import app.bridge.SenderHolder
import app.sync.EventSettingsRepository
import base.BaseViewModel

/**
 * View model of the event's contact settings, built by SwitchingProvider (case 0) with the
 * screen's saved state, the event settings' repository and the analytics sender (kind 13). No
 * screen in the tree reads a member of it yet, so it holds what it is given and exposes nothing
 * more.
 */
class ContactSettingsViewModel(
    val handle: SavedStateHandle,
    val eventSettingsRepository: EventSettingsRepository,
    val analytics: SenderHolder,
) : BaseViewModel()
