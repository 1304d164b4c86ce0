package prefs

import android.content.SharedPreferences
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.data.model.ProfileRole

/**
 * The app's event preferences ("event" shared preferences, set at application start).
 */
object EventPreferences {
    lateinit var preferences: SharedPreferences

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
}
