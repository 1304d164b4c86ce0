/*
 * Writes one key and value into a SharedPreferences editor, picking the typed setter from the
 * value's runtime class.
 */
package prefs

import android.content.SharedPreferences

object PreferenceExtensions {
    /**
     * Puts pair.second under pair.first with the setter for its type; null removes the key.
     */
    fun putPair(editor: SharedPreferences.Editor, pair: Pair<String, Any?>): SharedPreferences.Editor {
        val (key, value) = pair
        // Only the five types listed are written; any other value, a Double or a Set for example,
        // throws IllegalArgumentException.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type for $key: ${value::class.java.name}")
        }
        // The editor comes back without any apply or commit.
        return editor
    }
}
