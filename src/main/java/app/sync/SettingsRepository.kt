package app.sync

import backup.BackupPreferences as PreferenceStore
import api.SettingsApi
import app.database.ConfigDao
import network.safeApiCall

/**
 * Settings of a device without an account. They live on the server under the unique identifier
 * kept in the preferences; callers check that one is stored before calling.
 */
class SettingsRepository(
    private val settingsApi: SettingsApi,
    private val configDao: ConfigDao,
) {

    /**
     * The returned settings are stored locally only when the call succeeds.
     */
    suspend fun updateSettings(settings: Map<String, Any?>) = safeApiCall {
        val uniqueIdentifier = checkNotNull(
            PreferenceStore.shouldBackupPreferences.getString("unique_identifier", null)
        ) { "No unique identifier stored" }
        settingsApi.updateSettings(uniqueIdentifier, settings).also { configDao.insertSettings(it) }
    }
}
