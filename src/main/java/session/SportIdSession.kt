package session

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.model.AuthToken

/**
 * The SportID login state. The token is kept as AuthToken JSON under "token" in
 * defaultPreferences; both fields are set at application start.
 */
object SportIdSession {
    lateinit var defaultPreferences: SharedPreferences
    lateinit var moshi: Moshi

    /** The stored token, or null when none is stored (a stored JSON "null" counts as none). */
    fun currentToken(): AuthToken? {
        val json = defaultPreferences.getString("token", null) ?: return null
        return moshi.adapter(AuthToken::class.java).nullSafe().fromJson(json)
    }

    fun isLoggedIn(): Boolean = currentToken() != null
}
