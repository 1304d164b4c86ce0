package app.ui.chips

import android.content.Context
import androidx.room.Entity
import app.units.formatTemperature
import app.units.formatWindSpeed
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * One day of `weather_day` for one event. The constructor follows the column order of the insert
 * in WeatherInsertionAdapter.
 */
@Entity(tableName = "weather_day", primaryKeys = ["date", "selectedEventId"])
data class DailyWeather(
    val date: ZonedDateTime,
    val temperatureMax: Double,
    val temperatureMin: Double,
    val conditionCode: WeatherCondition,
    val windSpeedAvg: Double,
    val humidity: Double,
    val precipitationChance: Double,
    val precipitationAmount: Double,
    val maxUvIndex: Int,
    val windSpeed: Double,
    val lastUpdatedTimestamp: Long,
    val selectedEventId: Long,
) {
    val condition: WeatherCondition get() = conditionCode

    val maxTemperature: Double get() = temperatureMax

    val minTemperature: Double get() = temperatureMin

    /** A fraction: 0.62 means 62 %. */
    val rainChance: Double get() = precipitationChance

    val rainAmount: Double get() = precipitationAmount

    val uvIndex: Int get() = maxUvIndex

    /** The day as the forecast sheet's "day" argument names it (its date, ISO offset form). */
    val id: String get() = date.format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** The lowest temperature of the day in the user's unit, e.g. "9º". */
    fun formattedMinTemperature(): String = formatTemperature(temperatureMin)

    /** The highest temperature of the day in the user's unit, e.g. "17º". */
    fun formattedMaxTemperature(): String = formatTemperature(temperatureMax)

    /** The wind speed (km/h), e.g. "12 km/h". */
    fun formatWind(context: Context): String = formatWindSpeed(context, windSpeed)
}
