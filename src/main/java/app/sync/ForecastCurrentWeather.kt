package app.sync

import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * The current conditions the weather API answers for one place. WeatherForecastRepository stores
 * them as a CurrentWeather row, field by field in the column order of current_weather. Keys are
 * camelCase like the property names; name is the name of the place.
 */
data class ForecastCurrentWeather(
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
)
