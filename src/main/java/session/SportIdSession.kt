package session

/**
 * The SportID login state is kept by backup.BackupPreferences (the same object under the name
 * the account code uses).
 */
typealias SportIdSession = backup.BackupPreferences
