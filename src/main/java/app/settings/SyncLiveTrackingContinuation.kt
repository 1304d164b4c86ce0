/*
 * Sends the live-tracking switch value to one of two backends in the view-model scope, with
 * isLoading raised until the end.
 */
package app.settings

import backup.BackupPreferences as PreferenceStore
import app.network.CoroutineScopeUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sync.UpdateSettingsAction

/**
 * Syncs the live-tracking preference through the settings endpoint when a unique identifier
 * is stored, otherwise through the profile when backups are enabled.
 */
fun SettingsViewModel.syncLiveTracking(value: Boolean) {
    viewModelScope.launch {
        isLoading.value = true
        val hasUniqueIdentifier =
            PreferenceStore.shouldBackupPreferences.getString("unique_identifier", null) != null
        // The settings endpoint is used whenever a "unique_identifier" string is stored. The
        // profile route is tried only without it and only when backups are enabled, and it nests
        // the key under "event_settings".
        if (hasUniqueIdentifier) {
            val result = CoroutineScopeUtils.execute(
                UpdateSettingsAction(
                    settingsRepository, mapOf("live_tracking_updates" to value), null
                )
            )
            handleProfileResult(result)
        } else if (PreferenceStore.isBackupEnabled) {
            val result = profileRepository.updateSettings(
                mapOf(
                    "event_settings" to mutableMapOf("live_tracking_updates" to value)
                )
            )
            handleProfileResult(result)
        }
        // Both routes hand their result to handleProfileResult; if neither runs, no request is
        // made but the 200 ms delay still applies.
        delay(200)
        isLoading.value = false
    }
}
