package app.sync

import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * The current conditions the weather API answers for one place. WeatherForecastRepository stores
 * them as a CurrentWeather row. Keys are camelCase like the property names. asOf is the
 * ISO-8601 time of the observation.
 */
data class ForecastCurrentWeather(
    val asOf: String,
    val cloudCover: Double,
    val conditionCode: WeatherCondition,
    val daylight: Boolean,
    val humidity: Double,
    val precipitationIntensity: Double,
    val pressure: Double,
    val pressureTrend: String,
    val temperature: Double,
    val temperatureApparent: Double,
    val uvIndex: Int,
    val visibility: Double,
    val windDirection: Long,
    val windGust: Double,
    val windSpeed: Double,
)
