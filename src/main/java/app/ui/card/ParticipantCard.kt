package app.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus
import app.tracking.ParticipantStatusItem
import app.ui.chips.GpsStatusOk
import androidx.compose.ui.res.stringResource
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

/**
 * A participant's card in the tracking map's pager: initials and name, the follow icon, the real
 * time (blinking while moving), the progress bar, distance, share covered and finish time; a tap
 * on the position opens the participant (positionIndicatorAction).
 */
@Composable
fun ParticipantCard(
    participantInitials: String,
    participantName: String,
    participantFormattedProgressPercentage: String,
    participantCountryCode: String?,
    participantProfileIcon: String?,
    participantFormattedRealTime: String,
    blinkToggle: Boolean,
    raceProgress: Float,
    raceProgressColor: Color,
    liveRankingsEnabled: Boolean,
    participantStatusIndicator: GpsStatus,
    formattedFinishTime: String,
    formattedDistanceFromStart: String,
    followIconRes: Int,
    positionTextColor: Color,
    participantPercentageWalked: Long,
    raceState: RaceState,
    positionIndicatorAction: () -> Unit,
    participant: Participant,
    isGpsIconVisible: Boolean,
) {
    Column(
        Modifier.fillMaxWidth()
            .padding(8.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                participantInitials,
                Modifier.clickable(onClick = positionIndicatorAction)
                    .background(positionTextColor, RoundedCornerShape(16.dp))
                    .padding(8.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
            Column(Modifier.weight(1f)) {
                Text(participantName, fontWeight = FontWeight.Bold)
                Text(
                    participantFormattedRealTime,
                    color = if (raceState == RaceState.DURING && !blinkToggle) Color.Gray else MaterialTheme.colorScheme.onSurface,
                )
            }
            if (isGpsIconVisible) {
                Icon(painterResource(participantStatusIndicator.iconRes), null, Modifier.size(16.dp))
            }
            Icon(painterResource(followIconRes), null, Modifier.size(20.dp))
        }
        LinearProgressIndicator(
            progress = { raceProgress },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            color = raceProgressColor,
        )
        // The status row: the GPS state while it is shown, else the distance, share and finish time.
        ParticipantStatusItem(
            raceState = raceState,
            participant = participant,
            gpsStatus = participantStatusIndicator,
            secondsSinceUpdate = participant.last_passing?.let { Duration.between(it.time, ZonedDateTime.now()).seconds } ?: 0,
            isEnabled = raceState != RaceState.DURING,
            contentDescription = stringResource(if (participantStatusIndicator == GpsStatusOk) R.string.tracking_gps_enabled else R.string.tracking_gps_disabled),
            showText = true,
            text = formattedDistanceFromStart,
            participantText = listOf(participantFormattedProgressPercentage, formattedFinishTime).filter { it.isNotEmpty() }.joinToString("  "),
        ).Content(showGpsState = isGpsIconVisible)
    }
}
