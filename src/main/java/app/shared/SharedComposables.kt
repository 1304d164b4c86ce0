package app.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compare.ParticipantWithSplits
import app.compose.ComposeHelpers
import app.util.RaceSummary
import com.mylaps.eventapp.kennedymarssomeren.R
import K0.ComposeBridge

/**
 * Compose content shared by several screens, called from compiler-lowered code (composer and
 * changed flags passed by hand): the ticker cards of the maps and the timetable, the compare-to-event
 * page and a race's summary card.
 */
object SharedComposables {
    /** A race status ticker: [status] over [details], with a close button calling [onDismiss]; [elevation] in dp. */
    @JvmStatic
    fun tickerCard(status: String, details: String, onDismiss: () -> Unit, elevation: Float, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) { TickerCard(status, null, details, null, elevation, onDismiss) }

    /** A message ticker: title, optional subtitle, body and a link opened on tap of "link". */
    @JvmStatic
    fun messageTickerCard(
        title: String, subtitle: String?, body: String, link: String?, elevation: Float, onDismiss: () -> Unit,
        composer: Composer, changed: Int, defaults: Int,
    ) = ComposeBridge.call(composer) { TickerCard(title, subtitle, body, link, elevation, onDismiss) }

    /** The compare-to-event page: the same list as the compare page, each participant in its colour. */
    @JvmStatic
    fun compareToEventScreen(onClose: () -> Unit, participants: List<ParticipantWithSplits>, composer: Composer, changed: Int) =
        ComposeHelpers.compareToTracxScreen(onClose, participants, composer, changed)

    /** A race's name, distance and start time (RaceSummary), with its registered and started counts. */
    @JvmStatic
    fun raceSummary(name: String, distance: String, start: String, registered: String, started: String, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                RaceSummary(name, distance, start, 1f)
                Text(stringResource(R.string.race_summary_registered) + ": " + registered, style = MaterialTheme.typography.body2)
                Text(stringResource(R.string.race_summary_started) + ": " + started, style = MaterialTheme.typography.body2)
            }
        }
}

@Composable
private fun TickerCard(title: String, subtitle: String?, body: String, link: String?, elevation: Float, onDismiss: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    Card(Modifier.fillMaxWidth().padding(8.dp), elevation = elevation.dp) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, fontWeight = FontWeight.Bold)
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.caption)
                Text(body, style = MaterialTheme.typography.body2)
                if (link != null) {
                    TextButton(onClick = { uriHandler.openUri(link) }) { Text(link) }
                }
            }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.race_replay_close)) }
        }
    }
}
