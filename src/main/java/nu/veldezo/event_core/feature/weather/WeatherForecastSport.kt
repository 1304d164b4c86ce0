/*
 * Lists the sports a forecast can be shown for, pairing each lowercase key with a label string and
 * an icon.
 */
package nu.veldezo.event_core.feature.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

enum class WeatherForecastSport(
    val key: String,
    @StringRes val stringRes: Int,
    @DrawableRes val resId: Int
) {
    RUNNING("running", R.string.sport_running, R.drawable.ic_running),
    CYCLING("cycling", R.string.sport_cycling, R.drawable.ic_cycling),
    WALKING("walking", R.string.sport_walking, R.drawable.ic_walking),
    SWIMMING("swimming", R.string.sport_swimming, R.drawable.ic_swimming);

    /**
     * The empty companion lets companion extension functions be declared on the enum.
     */
    companion object
}
