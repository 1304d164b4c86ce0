package settings

import android.content.SharedPreferences
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature

/** The unit settings the user has chosen; kilometres until one is chosen. */
object UnitSettings {
    lateinit var preferences: SharedPreferences

    fun distanceUnit(): UnitDistance =
        if (::preferences.isInitialized) {
            preferences.getString("distance_unit", null)
                ?.let { name -> UnitDistance.entries.firstOrNull { it.name == name } }
                ?: UnitDistance.KILOMETERS
        } else {
            UnitDistance.KILOMETERS
        }

    fun speedUnit(): UnitSpeed =
        if (::preferences.isInitialized) {
            UnitSpeed.entries.firstOrNull { it.name == preferences.getString("speed_unit", null) } ?: UnitSpeed.KILOMETERS_PER_HOUR
        } else {
            UnitSpeed.KILOMETERS_PER_HOUR
        }

    /** Saves a unit chosen on the units screen under its kind's key (the other unit: temperature). */
    fun save(unit: Any) {
        val key = when (unit) {
            is UnitDistance -> "distance_unit"
            is UnitSpeed -> "speed_unit"
            else -> "temperature_unit"
        }
        preferences.edit().putString(key, (unit as Enum<*>).name).apply()
    }

    /** The unit of the settings' third unit section, temperature. */
    fun otherUnit(): UnitTemperature =
        UnitTemperature.entries.firstOrNull { ::preferences.isInitialized && it.name == preferences.getString("temperature_unit", null) } ?: UnitTemperature.entries.first()
}
