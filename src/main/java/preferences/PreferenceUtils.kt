package preferences

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsHelper

/**
 * The chat SDK's preferences under the name ChatRepository uses: the same default shared
 * preferences file as PrefsHelper's, where the deep link query is kept.
 */
object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PrefsHelper.getDefaultSharedPreferences(context)
}
