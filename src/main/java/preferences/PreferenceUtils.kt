package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat SDK's preferences: the application's default shared preferences file (the one
 * PreferenceManager.getDefaultSharedPreferences opens), where the deep link query is kept.
 */
object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
