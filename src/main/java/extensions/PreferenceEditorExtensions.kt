package extensions

import android.content.SharedPreferences
import prefs.PreferenceExtensions

/** Puts pair.second under pair.first (PreferenceExtensions.putPair); null removes the key. */
fun SharedPreferences.Editor.put(pair: Pair<String, Any?>): SharedPreferences.Editor =
    PreferenceExtensions.putPair(this, pair)
