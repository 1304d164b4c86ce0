/*
 * Declares suspend Retrofit calls for weather at one coordinate pair: current conditions in two
 * response shapes, a daily forecast bounded by dates, an hourly forecast bounded by times, and the
 * alerts in force. Each call stands alone, with no shared state and no required order.
 */
package api

import app.sync.ForecastCurrentWeather
import app.ui.chips.WeatherAlert2
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.remote.response.DailyForecastData
import nu.veldezo.event_core.data.remote.response.ForecastCurrentWeatherResponse
import nu.veldezo.event_core.data.remote.response.HourlyForecastData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Relative paths against the weather base https://weather.tracker.example/api/v1/weather/en/.
 * Coordinates are decimal degrees. Date-time parameters go out as their toString() (ISO-8601).
 */
interface WeatherKitApi {

    /**
     * Returns the current conditions unwrapped, read straight into ForecastCurrentWeather.
     */
    @GET("current")
    suspend fun fetchCurrentWeather(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): ForecastCurrentWeather

    /**
     * The same current conditions wrapped as {"current": {...}}.
     */
    @GET("forecast/current")
    suspend fun getCurrentWeather(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): ForecastCurrentWeatherResponse

    /**
     * The bounds here are ZonedDateTime values, while fetchHourly takes its bounds as strings.
     */
    @GET("daily")
    suspend fun fetchDaily(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("startDate") startDate: ZonedDateTime,
        @Query("endDate") endDate: ZonedDateTime,
    ): List<DailyForecastData>

    /**
     * startTime and endTime go out exactly as the caller formatted them.
     */
    @GET("hourly")
    suspend fun fetchHourly(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
    ): List<HourlyForecastData>

    /**
     * Alerts are read into WeatherAlert2, the same type ValueCallback opens a details URL from.
     */
    @GET("alerts")
    suspend fun fetchAlerts(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): List<WeatherAlert2>
}
