package nu.veldezo.event_core.feature.share_result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import app.widget.WidgetViewModel
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant

/** The share-result screens' theme: the app's Material theme. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

/** Covers the screen with a dimmed layer and a progress while a share is prepared. */
@Composable
fun LoadingModal() {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The result card of the share-result screen's first page: the event, the participant and their
 * finish time. Nothing shows until the participant is loaded.
 */
@Composable
fun ShareResultEventScreen(viewModel: WidgetViewModel) {
    val participant by viewModel.participant.asFlow().collectAsState(null as Participant?)
    val event by viewModel.event.asFlow().collectAsState(null as Event?)
    val shown = participant ?: return
    AppTheme {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(event?.name ?: "", style = MaterialTheme.typography.titleMedium)
            Text(shown.fullName, style = MaterialTheme.typography.headlineSmall)
            Text(shown.formatElapsedTime(), style = MaterialTheme.typography.displayMedium)
        }
    }
}
