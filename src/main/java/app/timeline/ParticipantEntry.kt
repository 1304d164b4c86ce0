package app.timeline

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/**
 * The UPDATES header row of the updates list, drawn in Compose. isLiveTrackingEnabled is fixed when
 * the row is created; onEventClick takes the clicked header.
 */
class ParticipantEntry(
    val composeView: ComposeView,
    val onEventClick: Consumer,
    val isLiveTrackingEnabled: Boolean,
) : RecyclerView.ViewHolder(composeView) {

    /** The header's title; showTimestamps is as the adapter had it when the row was bound. */
    @Composable
    fun Content(type: UpdateHeaderType, showTimestamps: Boolean) {
        Text(
            text = stringResource(type.titleRes),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}
