/*
 * Lists the eight weather conditions shown as info rows, each with an icon and a title.
 */
package nu.veldezo.event_core.feature.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Unlike WeatherForecastOption, the icon comes first and the title second. Both are Int, so
 * swapped arguments would still compile.
 */
enum class WeatherInfoCondition(@DrawableRes val resId: Int, @StringRes val titleRes: Int) {
    TEMPERATURE(R.drawable.ic_thermostat, R.string.temperature),
    RAIN_CHANCE(R.drawable.ic_umbrella, R.string.rain_chance),
    RAIN_AMOUNT(R.drawable.ic_rainy, R.string.rain_amount),
    WIND_SPEED(R.drawable.ic_wind, R.string.wind_speed),
    UV_INDEX(R.drawable.ic_clear_day, R.string.uv_index),
    HUMIDITY(R.drawable.ic_humidity, R.string.humidity),
    VISIBILITY(R.drawable.ic_eye, R.string.visibility),
    PRESSURE(R.drawable.ic_pressure, R.string.pressure)
}
