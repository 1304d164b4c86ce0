/*
 * Maps the weather condition codes of a forecast to enum constants, and gives each constant an
 * icon and a text resource for display. Moshi matches the codes by their @Json names, which are
 * case sensitive, so each must be spelled exactly as the forecast sends it. Both properties use a
 * when with no else, so a new constant does not compile until it has both an icon and a text.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R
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
    /**
     * The constant is singular while the sent code is the plural "Thunderstorms". Moshi reads and
     * writes the Json name, so only the constant's own name differs from the wire value.
     */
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
    @Json(name = "TropicalStorm") TROPICAL_STORM;

    /** The icon of this condition (one icon per kind of weather). */
    val iconRes: Int
        /**
         * The 34 conditions share seven icons. Each constant appears in exactly one group below,
         * and that group decides its icon.
         */
        @DrawableRes get() = when (this) {
            BLOWING_DUST, FOGGY, HAZE, SMOKY -> R.drawable.ic_foggy
            // FRIGID and HOT are drawn with the clear-day icon, since there is no icon for
            // temperature alone.
            CLEAR, MOSTLY_CLEAR, FRIGID, HOT -> R.drawable.ic_clear_day
            CLOUDY, MOSTLY_CLOUDY, PARTLY_CLOUDY -> R.drawable.ic_cloudy
            // HURRICANE and TROPICAL_STORM get the wind icon, not the thunderstorm one.
            BREEZY, WINDY, HURRICANE, TROPICAL_STORM -> R.drawable.ic_wind
            // Freezing drizzle and freezing rain count as rain here, while HAIL and SLEET fall
            // under snow in the last group.
            DRIZZLE, HEAVY_RAIN, RAIN, SUN_SHOWERS, FREEZING_DRIZZLE, FREEZING_RAIN -> R.drawable.ic_rainy
            ISOLATED_THUNDERSTORMS, SCATTERED_THUNDERSTORMS, STRONG_STORMS, THUNDERSTORM -> R.drawable.ic_thunderstorm
            HAIL, FLURRIES, SLEET, SNOW, SUN_FLURRIES, WINTRY_MIX, BLIZZARD, BLOWING_SNOW, HEAVY_SNOW -> R.drawable.ic_snow
        }

    /** The text of this condition, e.g. "Partly cloudy". */
    val description: Int
        /**
         * Unlike the icons, every constant has a string of its own. A new constant therefore needs
         * a new weather_condition_ string resource as well as a branch here.
         */
        @StringRes get() = when (this) {
            BLOWING_DUST -> R.string.weather_condition_blowing_dust
            CLEAR -> R.string.weather_condition_clear
            CLOUDY -> R.string.weather_condition_cloudy
            FOGGY -> R.string.weather_condition_foggy
            HAZE -> R.string.weather_condition_haze
            MOSTLY_CLEAR -> R.string.weather_condition_mostly_clear
            MOSTLY_CLOUDY -> R.string.weather_condition_mostly_cloudy
            PARTLY_CLOUDY -> R.string.weather_condition_partly_cloudy
            SMOKY -> R.string.weather_condition_smoky
            BREEZY -> R.string.weather_condition_breezy
            WINDY -> R.string.weather_condition_windy
            DRIZZLE -> R.string.weather_condition_drizzle
            HEAVY_RAIN -> R.string.weather_condition_heavy_rain
            ISOLATED_THUNDERSTORMS -> R.string.weather_condition_isolated_thunderstorms
            RAIN -> R.string.weather_condition_rain
            SUN_SHOWERS -> R.string.weather_condition_sun_showers
            SCATTERED_THUNDERSTORMS -> R.string.weather_condition_scattered_thunderstorms
            STRONG_STORMS -> R.string.weather_condition_strong_storms
            THUNDERSTORM -> R.string.weather_condition_thunderstorm
            FRIGID -> R.string.weather_condition_frigid
            HAIL -> R.string.weather_condition_hail
            HOT -> R.string.weather_condition_hot
            FLURRIES -> R.string.weather_condition_flurries
            SLEET -> R.string.weather_condition_sleet
            SNOW -> R.string.weather_condition_snow
            SUN_FLURRIES -> R.string.weather_condition_sun_flurries
            WINTRY_MIX -> R.string.weather_condition_wintry_mix
            BLIZZARD -> R.string.weather_condition_blizzard
            BLOWING_SNOW -> R.string.weather_condition_blowing_snow
            FREEZING_DRIZZLE -> R.string.weather_condition_freezing_drizzle
            FREEZING_RAIN -> R.string.weather_condition_freezing_rain
            HEAVY_SNOW -> R.string.weather_condition_heavy_snow
            HURRICANE -> R.string.weather_condition_hurricane
            TROPICAL_STORM -> R.string.weather_condition_tropical_storm
        }
}
