package app.menu

import androidx.annotation.DrawableRes
import app.ui.chips.Labeled

/**
 * One entry of a dropdown: its text and its icon (a drawable). The weather sheet's sport selector
 * builds one per sport (WeatherForecastLambda names it Labeled).
 */
class LabeledItem(
    val text: String,
    @DrawableRes val icon: Int
) : Labeled() {
    override fun label(): String = text
}
