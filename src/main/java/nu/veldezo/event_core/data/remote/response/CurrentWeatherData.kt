/*
 * Weather reading decoded by the adapter Moshi generates for it. Each JSON key equals its property
 * name, so the annotations rename nothing. Every field is non-null and has no default, so any
 * missing or null key makes decoding fail. uvIndex and windDirection are Ints, so a fractional
 * value such as 3.5 is rejected.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nu.veldezo.event_core.data.model.WeatherCondition

@JsonClass(generateAdapter = true)
data class CurrentWeatherData(
    @Json(name = "conditionCode") val conditionCode: WeatherCondition,
    @Json(name = "daylight") val daylight: Boolean,
    @Json(name = "humidity") val humidity: Double,
    @Json(name = "name") val name: String,
    @Json(name = "precipitationIntensity") val precipitationIntensity: Double,
    @Json(name = "pressure") val pressure: Double,
    @Json(name = "pressureTrend") val pressureTrend: String,
    @Json(name = "temperature") val temperature: Double,
    @Json(name = "temperatureApparent") val temperatureApparent: Double,
    @Json(name = "temperatureDewPoint") val temperatureDewPoint: Double,
    @Json(name = "uvIndex") val uvIndex: Int,
    @Json(name = "visibility") val visibility: Double,
    @Json(name = "windDirection") val windDirection: Int,
    @Json(name = "windGust") val windGust: Double,
    @Json(name = "windSpeed") val windSpeed: Double
)
