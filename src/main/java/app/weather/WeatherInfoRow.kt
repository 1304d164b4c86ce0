package app.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the weather conditions list: its icon, its title and the formatted value.
 */
data class WeatherInfoRow(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val value: String,
)
