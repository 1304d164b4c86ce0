package nu.veldezo.event_core.feature.participant_detail.after

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import app.profile2.ParticipantDetailViewModel

/**
 * The overlay of the participant detail after the race: the race the participant ran and its start
 * number, once the participant is loaded. [navigator] is the page's navigation, which the overlay
 * has no link for.
 */
@Composable
fun ParticipantDetailScreen(viewModel: ParticipantDetailViewModel, @Suppress("UNUSED_PARAMETER") navigator: NavController) {
    val participantFlow = remember(viewModel) { viewModel.participantLive.asFlow() }
    val participant = participantFlow.collectAsState(initial = null).value ?: return
    Column(modifier = Modifier.padding(16.dp)) {
        participant.race?.name?.let { Text(text = it, style = MaterialTheme.typography.subtitle1) }
        participant.start_number?.let { Text(text = "#$it", style = MaterialTheme.typography.body2) }
    }
}
