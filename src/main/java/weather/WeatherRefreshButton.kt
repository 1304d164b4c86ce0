/*
 * Shows an outlined button with a refresh icon and the localized refresh label; a click goes
 * straight to the caller's onClick, and the button holds no state.
 */
package weather

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/** The weather sheet's refresh action at its bottom: a click calls [onClick]. */
@Composable
fun WeatherRefreshButton(modifier: Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        // A padding of 4dp on each side of an empty spacer leaves an 8dp gap between the icon and
        // the label.
        Spacer(Modifier.padding(4.dp))
        Text(stringResource(R.string.weather_refresh))
    }
}
