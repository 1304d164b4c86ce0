package nu.veldezo.event_core.data.remote.response

import app.ui.chips.WeatherAlert2
import com.squareup.moshi.Json

/**
 * The "weatherAlerts" object of the WeatherKit response.
 */
data class WeatherAlertData(
    @Json(name = "alerts") val alerts: List<WeatherAlert2> = emptyList(),
)
