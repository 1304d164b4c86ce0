package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.chips.GpsStatusOk
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import stats.ParticipantStats as ParticipantSummary

/**
 * The details below a participant header (ParticipantStatusContent): the status row, with the GPS
 * state while it is shown, else the distance ([subtitleText], or the stats' distance) and the
 * [footerText] and [timerText] (share covered, finish time). Nothing but the status shows while
 * [isWaiting]. [elapsedTime] is the seconds since the last update, [isActive] the row's enabled state.
 */
class ParticipantDetailsContent(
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
        val gpsStatus = participant.statusIndicator
        ParticipantStatusItem(
            raceState = raceState,
            participant = participant,
            gpsStatus = gpsStatus,
            secondsSinceUpdate = elapsedTime,
            isEnabled = isActive,
            contentDescription = stringResource(if (gpsStatus == GpsStatusOk) R.string.tracking_gps_enabled else R.string.tracking_gps_disabled),
            showText = !isWaiting,
            text = subtitleText ?: participantStats.formattedDistance(LocalContext.current, null),
            participantText = listOfNotNull(footerText, timerText).filter { it.isNotEmpty() }.joinToString("  "),
        ).Content(showGpsState = gpsStatus == GpsStatusOk)
    }
}
