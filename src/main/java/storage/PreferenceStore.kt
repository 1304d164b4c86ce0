package storage

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's default preferences (the file "<package>_preferences"). */
object PreferenceStore {
    fun open(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
