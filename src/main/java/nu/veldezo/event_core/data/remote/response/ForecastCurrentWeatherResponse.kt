package nu.veldezo.event_core.data.remote.response

import app.sync.ForecastCurrentWeather

/**
 * The current conditions wrapped as {"current": {...}}.
 */
data class ForecastCurrentWeatherResponse(
    val current: ForecastCurrentWeather,
)
