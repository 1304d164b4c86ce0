package prefs

import android.content.SharedPreferences

/**
 * The app's event preferences ("event" shared preferences, set at application start).
 */
object EventPreferences {
    lateinit var preferences: SharedPreferences

    /** The id of the event the user has selected, or null when none is selected. */
    fun selectedEventId(): Long? =
        if (preferences.contains("selectedEventId")) preferences.getLong("selectedEventId", 0L) else null

    fun selectEvent(eventId: Long) = preferences.edit().putLong("selectedEventId", eventId).apply()

    /** The store the tracking and route maps read and write; the same "event" preferences. */
    val defaultPreferences: SharedPreferences get() = preferences

    /** Ids of the events whose tracking intro was shown, stored ";"-joined under "tracking_intro_shown". */
    val shownIds: List<Long>
        get() = preferences.getString("tracking_intro_shown", null)
            ?.split(";")
            ?.mapNotNull { it.toLongOrNull() }
            ?: emptyList()

    fun trackingIntroShownIds(): List<Long> = shownIds

    /** The race last selected on a map (key "selectedRaceId"), or null when none was. */
    var raceId: Long?
        get() = if (preferences.contains("selectedRaceId")) preferences.getLong("selectedRaceId", 0L) else null
        set(value) {
            val editor = preferences.edit()
            if (value == null) editor.remove("selectedRaceId") else editor.putLong("selectedRaceId", value)
            editor.apply()
        }

    fun saveSelectedRaceId(raceId: Long) {
        this.raceId = raceId
    }
}
