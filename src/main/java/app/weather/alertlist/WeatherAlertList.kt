/*
 * Draws the weather alert sheet: a close button above event_core's alert list. The alerts and the
 * click callback are passed to that list unchanged.
 */
package app.weather.alertlist

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.chips.WeatherAlert2
import com.mylaps.eventapp.kennedymarssomeren.R
import K0.ComposeBridge
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertList as AlertList

/** The weather alert sheet's content (ContentLambda's last kind): a close button over the alert list. */
object WeatherAlertList {
    /**
     * Static, with an explicit Composer. The UI runs inside ComposeBridge.call on that composer,
     * and changed is not passed further.
     */
    @JvmStatic
    fun content(alerts: List<WeatherAlert2>, onAlertClick: (Any?) -> Unit, onClose: () -> Unit, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            Column {
                TextButton(onClick = onClose) { Text(stringResource(R.string.race_replay_close)) }
                AlertList(alerts, onAlertClick)
            }
        }
}
