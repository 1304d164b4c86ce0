package app.tracking

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import ranking.PositionIndicator
import stats.ParticipantStats as ParticipantSummary

/**
 * Draws a participant header (ring, avatar, position, time, status and value) and hands the
 * remaining fields to ParticipantDetailsContent, which renders the details below it.
 * (The decompiled class was the lowered composable lambda; Content is its body in Compose's own
 * calls. Colours are packed Color longs, as the lowered code kept them.)
 */
class ParticipantStatusContent(
    val showBadge: Boolean,
    val borderWidth: Float,
    val ringColor: Long,
    val position: Int,
    val timeColor: Long,
    val label: String?,
    val title: String,
    val valueText: String,
    val timeText: String,
    val statusText: String,
    val raceState: RaceState,
    val participant: Participant,
    val participantStats: ParticipantSummary,
    val elapsedTime: Long,
    val isWaiting: Boolean,
    val timerText: String?,
    val isActive: Boolean,
    val subtitleText: String?,
    val footerText: String?,
) {
    @Composable
    fun Content() {
            // Outer column node
        Column {
            // Header row node
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Box holding the progress ring, the avatar and the position
                Box(contentAlignment = Alignment.BottomEnd) {
            // The c() colour at 0.12 alpha is derived three times: ring track, avatar background
            // and the call at the end of the header.
                    val trackColor = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
            // The ring is 54 wide with a stroke of 2, drawn behind the 44-wide avatar box that
            // sits inside it.
                    CircularProgressIndicator(borderWidth, Modifier.size(54.dp), Color(ringColor.toULong()), 2.dp, trackColor)

            // Rounded avatar box
                    Box(
                        Modifier.align(Alignment.Center).size(44.dp).clip(RoundedCornerShape(22.dp))
                            .background(MaterialTheme.colors.onSurface.copy(alpha = 0.12f), RectangleShape)
                    ) {
            // label is treated as the image source; null falls back to drawing title in the same
            // avatar box.
                        val imageUrl = label
                        if (imageUrl != null) {
                            AsyncImage(imageUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        } else {
                // Without an image the title is shown instead
                            Text(title, Modifier.align(Alignment.Center), style = MaterialTheme.typography.h4)
                        }
                    }
            // The position uses ringAlignment, the same alignment as the enclosing ring box.
                    PositionIndicator.render(Modifier.align(Alignment.BottomEnd), position, timeColor)
                }
                Spacer(Modifier.padding(12.dp))

            // Text column taking the remaining width
            // Weight 1 with fill true lets this column take whatever width the ring box and spacer
            // leave.
                Column(Modifier.weight(1f)) {
            // Row with the time and the status
                    Row(verticalAlignment = Alignment.Top) {
            // Weighting only the time text lets the unweighted status text keep its own width at
            // the row's end.
                        Text(timeText, Modifier.weight(1f), style = MaterialTheme.typography.h4)
                        Text(statusText, style = MaterialTheme.typography.subtitle1)
                    }
                    Text(valueText, Modifier.fillMaxWidth(), style = MaterialTheme.typography.subtitle1)
                }
            }

            Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))

            // Expandable details below the header
            AnimatedVisibility(showBadge) {
                ParticipantDetailsContent(raceState, participant, participantStats, elapsedTime, isWaiting, timerText, isActive, subtitleText, footerText)
                    .Content()
            }
        }
    }
}
