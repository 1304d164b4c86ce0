/*
 * Lists the forecast metrics a user can pick, each with a label string and an icon drawable.
 * Several entries share these resources with WeatherInfoCondition.
 */
package nu.veldezo.event_core.feature.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

enum class WeatherForecastOption(
    @StringRes val stringRes: Int,
    @DrawableRes val resId: Int
) {
    TEMPERATURE(R.string.temperature, R.drawable.ic_thermostat),
    WIND_SPEED(R.string.wind_speed, R.drawable.ic_wind),
    PRECIPITATION(R.string.precipitation, R.drawable.ic_rainy),
    HUMIDITY(R.string.humidity, R.drawable.ic_humidity),
    UV_INDEX(R.string.uv_index, R.drawable.ic_clear_day)
}
