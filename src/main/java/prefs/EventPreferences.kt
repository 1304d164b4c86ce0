package prefs

import android.content.SharedPreferences

/**
 * The app's event preferences ("event" shared preferences, set at application start).
 */
object EventPreferences {
    lateinit var preferences: SharedPreferences

    /** The id of the event the user has selected, or null when none is selected. */
    fun selectedEventId(): Int? =
        if (preferences.contains("selectedEventId")) preferences.getInt("selectedEventId", 0) else null
}
