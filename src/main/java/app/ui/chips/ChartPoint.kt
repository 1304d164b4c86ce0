package app.ui.chips

import androidx.annotation.DrawableRes

/**
 * One point of a line chart: x (for the weather charts the hour of day), the plotted value and,
 * for the weather charts, the icon of the condition at that point (null where a chart shows no
 * icons).
 */
data class ChartPoint(
    val x: Double,
    val value: Double,
    @DrawableRes val iconRes: Int?,
)
