package app.units

import android.content.Context
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.math.roundToInt
import nu.veldezo.event_core.data.model.UnitTemperature
import prefs.EventPreferences

/** A Celsius temperature in Fahrenheit, e.g. 20.0 gives 68.0. */
fun Double.celsiusToFahrenheit(): Double = this * 9 / 5 + 32

/**
 * A Celsius temperature as the user's unit shows it, in whole degrees: 14.5 gives "14º", or
 * "58º" with Fahrenheit chosen.
 */
fun formatTemperature(celsius: Double): String = when (EventPreferences.temperatureUnit()) {
    UnitTemperature.CELSIUS -> "${celsius.toInt()}\u00ba"
    UnitTemperature.FAHRENHEIT -> "${celsius.celsiusToFahrenheit().toInt()}\u00ba"
}

/** A wind speed in km/h in whole units, e.g. "12 km/h". */
fun formatWindSpeed(context: Context, kilometersPerHour: Double): String =
    context.getString(R.string.weather_wind_speed_kmh, kilometersPerHour.roundToInt())
