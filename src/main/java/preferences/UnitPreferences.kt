package preferences

import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import prefs.EventPreferences
import settings.UnitSettings

/**
 * The units the user has chosen, as the units settings read and save them: distance and speed are
 * the unit settings' (settings.UnitSettings, which the charts read), the other unit the
 * temperature (EventPreferences, which the weather reads).
 */
object UnitPreferences {
    fun distanceUnit(): UnitDistance = UnitSettings.distanceUnit()

    fun speedUnit(): UnitSpeed = UnitSettings.speedUnit()

    fun otherUnit(): UnitTemperature = EventPreferences.temperatureUnit()

    /** Saves a chosen unit under its kind's key. */
    fun save(unit: Any) {
        val key = when (unit) {
            is UnitDistance -> "distance_unit"
            is UnitSpeed -> "speed_unit"
            else -> "temperature_unit"
        }
        EventPreferences.preferences.edit().putString(key, (unit as Enum<*>).name).apply()
    }
}
