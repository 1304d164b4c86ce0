/*
 * Holds the arguments of one UiHelpers.WeatherInfo call, including the click handler, so that
 * invoking it with a Composer repeats that call with the same inputs.
 */
package weather

import androidx.compose.runtime.Composer
import app.ui.compose2.UiHelpers

/** Restart block of UiHelpers.WeatherInfo: recomposes it with the captured arguments. */
class WeatherInfoRestart(
    val temperature: String,
    val windSpeed: String,
    val icon: Int,
    val humidity: String,
    val weatherIcon: Int,
    val color: Long,
    val onClick: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The given composer is passed on, and the captured changed value has its lowest bit set
     * before K0.b_2.y takes it.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        UiHelpers.WeatherInfo(temperature, windSpeed, icon, humidity, weatherIcon, color, onClick, composer, K0.b_2.y(changed or 1))
    }
}
