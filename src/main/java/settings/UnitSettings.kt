package settings

import android.content.SharedPreferences
import com.mylaps.eventapp.kennedymarssomeren.R

/** A unit distances are shown in: [length] metres per unit, [unitResId] its short name. */
enum class DistanceUnit(val length: Double, val unitResId: Int) {
    KILOMETERS(1000.0, R.string.unit_km),
    MILES(1609.344, R.string.unit_mi),
}

/** The unit settings the user has chosen; kilometres until one is chosen. */
object UnitSettings {
    lateinit var preferences: SharedPreferences

    fun distanceUnit(): DistanceUnit =
        if (::preferences.isInitialized) {
            preferences.getString("distance_unit", null)
                ?.let { name -> DistanceUnit.entries.firstOrNull { it.name == name } }
                ?: DistanceUnit.KILOMETERS
        } else {
            DistanceUnit.KILOMETERS
        }
}
