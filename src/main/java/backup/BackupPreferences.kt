package backup

import android.content.SharedPreferences
import session.SportIdSession

/**
 * The preferences that are backed up ("should_backup"), set at application start; they keep the
 * install's unique identifier under "unique_identifier".
 */
object BackupPreferences {
    /**
     * Whether the user's settings are kept with their account's profile, which is so while
     * someone is signed in.
     */
    val isBackupEnabled: Boolean
        get() = SportIdSession.isLoggedIn()

    lateinit var shouldBackupPreferences: SharedPreferences
}
