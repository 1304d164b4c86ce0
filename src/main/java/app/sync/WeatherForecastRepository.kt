/*
 * Asks the weather API for the conditions at a coordinate and returns only the current part of its
 * response.
 */
package app.sync

import api.WeatherKitApi
import nu.veldezo.event_core.data.remote.response.ForecastCurrentWeatherResponse

class WeatherForecastRepository(
    private val weatherKitApi: WeatherKitApi,
) {

    suspend fun refreshCurrentWeather(latitude: Double, longitude: Double): ForecastCurrentWeather {
        val response: ForecastCurrentWeatherResponse = weatherKitApi.getCurrentWeather(
            latitude = latitude,
            longitude = longitude,
        )
        // Any other fields of the response are dropped here.
        return response.current
    }
}
