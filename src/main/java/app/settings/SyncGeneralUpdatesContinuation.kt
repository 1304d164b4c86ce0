/*
 * Sends the general-updates switch value to one of two backends inside the view-model scope, with
 * isLoading raised for the whole call.
 */
package app.settings

import backup.BackupPreferences as PreferenceStore
import app.network.CoroutineScopeUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sync.UpdateSettingsAction

/**
 * Syncs the general-updates preference through the settings endpoint when a unique identifier
 * is stored, otherwise through the profile when backups are enabled.
 */
fun SettingsViewModel.syncGeneralUpdates(value: Boolean) {
    viewModelScope.launch {
        isLoading.value = true
        // A stored "unique_identifier" takes precedence, sending the flat key through
        // UpdateSettingsAction. Otherwise, and only with backups enabled, the same key is nested
        // under "event_settings" in a profile update.
        val hasUniqueIdentifier =
            PreferenceStore.shouldBackupPreferences.getString("unique_identifier", null) != null
        if (hasUniqueIdentifier) {
            val result = CoroutineScopeUtils.execute(
                UpdateSettingsAction(
                    settingsRepository, mapOf("general_updates" to value), null
                )
            )
            handleProfileResult(result)
        } else if (PreferenceStore.isBackupEnabled) {
            val result = profileRepository.updateSettings(
                mapOf(
                    "event_settings" to mutableMapOf("general_updates" to value)
                )
            )
            handleProfileResult(result)
        }
        // If neither condition is met nothing is sent, yet the loading state still shows for 200
        // ms.
        delay(200)
        isLoading.value = false
    }
}
