package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat SDK's stored settings: the default shared preferences file and the app user's API
 * token (stored there under APP_USER_API_TOKEN, kept here while the process runs).
 */
object PrefsHelper {
    const val APP_USER_API_TOKEN = "com.garvizo.close.APP_USER_API_TOKEN"

    @JvmStatic
    @Volatile
    var appUserApiToken: String? = null

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
