package nu.veldezo.event_core.data.remote.response

/**
 * Body of the WeatherKit alerts call; read by WeatherAlertResponseJsonAdapter.
 */
data class WeatherAlertResponse(
    val weatherAlerts: WeatherAlertData,
)
