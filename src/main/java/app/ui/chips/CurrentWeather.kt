package app.ui.chips

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.units.formatTemperature
import app.units.formatWindSpeed
import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * One row of `current_weather`. The constructor follows the column order of the insert in
 * WeatherInsertionAdapter. id is always "current_weather"; the row belongs to selectedEventId.
 */
@Entity(tableName = "current_weather")
data class CurrentWeather(
    @PrimaryKey val id: String,
    val conditionCode: WeatherCondition,
    val daylight: Boolean,
    val humidity: Double,
    val name: String,
    val precipitationIntensity: Double,
    val pressure: Double,
    val pressureTrend: String,
    val temperature: Double,
    val temperatureApparent: Double,
    val temperatureDewPoint: Double,
    val uvIndex: Int,
    val visibility: Double,
    val windDirection: Long,
    val windGust: Double,
    val windSpeed: Double,
    val lastUpdatedTimestamp: Long,
    val selectedEventId: Long?,
) {
    val condition: WeatherCondition get() = conditionCode

    /** Apparent temperature in Celsius. */
    val feelsLike: Double get() = temperatureApparent

    val precipitation: Double get() = precipitationIntensity

    /** The temperature in the user's unit, e.g. "14º". */
    fun formattedTemperature(): String = formatTemperature(temperature)

    /** The wind speed (km/h), e.g. "12 km/h". */
    fun formatWind(context: Context): String = formatWindSpeed(context, windSpeed)
}
