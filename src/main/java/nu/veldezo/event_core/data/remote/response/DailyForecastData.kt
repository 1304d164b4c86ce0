package nu.veldezo.event_core.data.remote.response

import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * One day of the daily forecast. forecastStart is the ISO-8601 start of the day. Temperatures are
 * in degrees Celsius, precipitationChance is a fraction (0.62 is 62 %), precipitationAmount in
 * millimetres. daytimeForecast holds the part of the day's values that only the daytime has.
 */
data class DailyForecastData(
    val forecastStart: String,
    val conditionCode: WeatherCondition,
    val temperatureMax: Double,
    val temperatureMin: Double,
    val windSpeed: Double,
    val precipitationChance: Double,
    val precipitationAmount: Double,
    val maxUvIndex: Int,
    val daytimeForecast: DaytimeForecast,
) {
    data class DaytimeForecast(
        val humidity: Double,
    )
}
