package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * WeatherKit condition codes. The JSON values are the codes as WeatherKit sends them; Room stores
 * them as text through the DAO's conditionCodeToString.
 */
enum class WeatherCondition {
    @Json(name = "BlowingDust") BLOWING_DUST,
    @Json(name = "Clear") CLEAR,
    @Json(name = "Cloudy") CLOUDY,
    @Json(name = "Foggy") FOGGY,
    @Json(name = "Haze") HAZE,
    @Json(name = "MostlyClear") MOSTLY_CLEAR,
    @Json(name = "MostlyCloudy") MOSTLY_CLOUDY,
    @Json(name = "PartlyCloudy") PARTLY_CLOUDY,
    @Json(name = "Smoky") SMOKY,
    @Json(name = "Breezy") BREEZY,
    @Json(name = "Windy") WINDY,
    @Json(name = "Drizzle") DRIZZLE,
    @Json(name = "HeavyRain") HEAVY_RAIN,
    @Json(name = "IsolatedThunderstorms") ISOLATED_THUNDERSTORMS,
    @Json(name = "Rain") RAIN,
    @Json(name = "SunShowers") SUN_SHOWERS,
    @Json(name = "ScatteredThunderstorms") SCATTERED_THUNDERSTORMS,
    @Json(name = "StrongStorms") STRONG_STORMS,
    @Json(name = "Thunderstorms") THUNDERSTORM,
    @Json(name = "Frigid") FRIGID,
    @Json(name = "Hail") HAIL,
    @Json(name = "Hot") HOT,
    @Json(name = "Flurries") FLURRIES,
    @Json(name = "Sleet") SLEET,
    @Json(name = "Snow") SNOW,
    @Json(name = "SunFlurries") SUN_FLURRIES,
    @Json(name = "WintryMix") WINTRY_MIX,
    @Json(name = "Blizzard") BLIZZARD,
    @Json(name = "BlowingSnow") BLOWING_SNOW,
    @Json(name = "FreezingDrizzle") FREEZING_DRIZZLE,
    @Json(name = "FreezingRain") FREEZING_RAIN,
    @Json(name = "HeavySnow") HEAVY_SNOW,
    @Json(name = "Hurricane") HURRICANE,
    @Json(name = "TropicalStorm") TROPICAL_STORM,
}
