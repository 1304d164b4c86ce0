package backup

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.model.AuthToken

/**
 * The account (SportID) preferences, set at application start. The same object stands as
 * session.SportIdSession (and Q4.PreferenceStore in the settings continuations): preferences
 * (defaultPreferences) keep the login token as AuthToken JSON under "token"; the backed-up
 * preferences ("should_backup") keep the install's unique identifier under "unique_identifier",
 * which only an install without a login gets.
 */
object BackupPreferences {
    lateinit var preferences: SharedPreferences
    lateinit var shouldBackupPreferences: SharedPreferences
    lateinit var moshi: Moshi

    /** The name the account code uses for preferences. */
    var defaultPreferences: SharedPreferences
        get() = preferences
        set(value) {
            preferences = value
        }

    /** The stored token, or null when none is stored (a stored JSON "null" counts as none). */
    fun currentToken(): AuthToken? {
        val json = preferences.getString("token", null) ?: return null
        return moshi.adapter(AuthToken::class.java).nullSafe().fromJson(json)
    }

    fun isLoggedIn(): Boolean = currentToken() != null

    /** Settings of a logged-in user go with the profile (the settings continuations). */
    val isBackupEnabled: Boolean get() = isLoggedIn()

    /** A logged-in user is known by the account, so no install identifier is stored. */
    fun shouldSkipIdentifier(): Boolean = isLoggedIn()
}
