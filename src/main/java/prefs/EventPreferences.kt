package prefs

import android.content.SharedPreferences
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.UnitTemperature
import com.squareup.moshi.Moshi

/**
 * The app's event preferences ("event" shared preferences, set at application start).
 */
object EventPreferences {
    lateinit var preferences: SharedPreferences
    lateinit var moshi: Moshi

    /**
     * The colour scheme chosen in the appearance settings (key "appearance"); SYSTEM until one is
     * chosen or when the stored name is unknown.
     */
    var appearance: AppAppearance
        get() = AppAppearance.entries.firstOrNull { it.name == preferences.getString("appearance", null) }
            ?: AppAppearance.SYSTEM
        set(value) = preferences.edit().putString("appearance", value.name).apply()

    /** The role stored for the profile setup (key "role"), or null when none is stored. */
    fun loadRole(): ProfileRole? =
        ProfileRole.entries.firstOrNull { it.name == preferences.getString("role", null) }

    /** Stores the role picked during onboarding, for the profile setup to start from. */
    fun saveRole(role: ProfileRole) = preferences.edit().putString("role", role.name).apply()

    /** The id of the event the user has selected, or null when none is selected. */
    fun selectedEventId(): Long? =
        if (preferences.contains("selectedEventId")) preferences.getLong("selectedEventId", 0L) else null

    fun selectEvent(eventId: Long) = preferences.edit().putLong("selectedEventId", eventId).apply()

    /** The temperature unit the user has chosen (key "temperature_unit"), Celsius unless set. */
    fun temperatureUnit(): UnitTemperature =
        UnitTemperature.entries.firstOrNull { it.name == preferences.getString("temperature_unit", null) }
            ?: UnitTemperature.CELSIUS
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
    /** The ranking list's stored selection (key "ranking_selection"); null removes it. */
    fun setRankingSelection(selection: String?) {
        val editor = preferences.edit()
        if (selection == null) editor.remove("ranking_selection") else editor.putString("ranking_selection", selection)
        editor.apply()
    }
    /** Ids of the events whose welcome was shown, stored ";"-joined under "welcome_shown". */
    fun welcomeShownEventIds(): List<Long> =
        preferences.getString("welcome_shown", null)
            ?.split(";")
            ?.mapNotNull { it.toLongOrNull() }
            ?: emptyList()
    /** Ids of the events whose newsletter was asked about, stored ";"-joined under "newsletter_asked". */
    fun getNewsletterAskedEventIds(): List<Long> =
        preferences.getString("newsletter_asked", null)
            ?.split(";")
            ?.mapNotNull { it.toLongOrNull() }
            ?: emptyList()
    /** The appearance the user picked, stored by name under "appearance"; SYSTEM until one is picked. */
    fun current(): AppAppearance = appearance
}
