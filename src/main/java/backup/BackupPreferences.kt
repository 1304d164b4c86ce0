package backup

import android.content.SharedPreferences

/**
 * The preferences that are backed up ("should_backup"), set at application start; they keep the
 * install's unique identifier under "unique_identifier".
 */
object BackupPreferences {
    lateinit var shouldBackupPreferences: SharedPreferences
}
