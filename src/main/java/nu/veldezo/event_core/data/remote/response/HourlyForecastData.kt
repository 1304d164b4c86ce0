package nu.veldezo.event_core.data.remote.response

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * One hour of the hourly forecast, starting at forecastStart. precipitationChance is a fraction.
 */
data class HourlyForecastData(
    val forecastStart: ZonedDateTime,
    val conditionCode: WeatherCondition,
    val temperature: Double,
    val humidity: Double,
    val windSpeed: Double,
    val precipitationChance: Double,
    val uvIndex: Double,
)
