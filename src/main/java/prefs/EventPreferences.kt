package prefs

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import nu.veldezo.event_core.data.model.AppAppearance

/**
 * The app's event preferences ("event" shared preferences, set at application start).
 */
object EventPreferences {
    lateinit var preferences: SharedPreferences
    lateinit var moshi: Moshi

    /** The id of the event the user has selected, or null when none is selected. */
    fun selectedEventId(): Long? =
        if (preferences.contains("selectedEventId")) preferences.getLong("selectedEventId", 0L) else null

    fun selectEvent(eventId: Long) = preferences.edit().putLong("selectedEventId", eventId).apply()

    /** The appearance the user picked, stored by name under "appearance"; SYSTEM until one is picked. */
    fun current(): AppAppearance =
        AppAppearance.entries.firstOrNull { it.name == preferences.getString("appearance", null) } ?: AppAppearance.SYSTEM
}
