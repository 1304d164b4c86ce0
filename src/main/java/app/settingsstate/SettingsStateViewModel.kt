package app.settingsstate

import androidx.lifecycle.SavedStateHandle
import app.sync.SettingsRepository
import base.BaseViewModel

/**
 * A view model of the onboarding screens that keeps the device's settings repository and the
 * screen's arguments. No screen in the tree uses it under this name, so it has no members of its
 * own yet.
 */
class SettingsStateViewModel(
    val savedStateHandle: SavedStateHandle,
    val settingsRepository: SettingsRepository,
) : BaseViewModel()
