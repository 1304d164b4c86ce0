/*
 * Builds one participant's card as a Box: a full-width rounded surface whose tap runs
 * positionIndicatorAction, holding a ParticipantStatusContent block and a follow icon. Most
 * formatted strings and colours pass straight through to ParticipantStatusContent under its own
 * parameter names. Progress stats and elapsed time are worked out here from participant on every
 * composition.
 */
package app.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.tracking.ParticipantStatusContent
import indicator.GpsStatus
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import stats.ParticipantStats

/**
 * A participant's card in the tracking map's pager: the first commit's header
 * (app.tracking.ParticipantStatusContent: progress ring around the avatar or initials, position
 * while live rankings are on, real time, share covered and name, then the status row with the GPS
 * state, distance and finish time) and the follow icon; a tap on the card opens the participant
 * (positionIndicatorAction).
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
    // Order matters: padding before background keeps the 8 dp margin outside the rounded surface,
    // and clickable after padding keeps that margin out of the touch area.
    Box(
        Modifier.fillMaxWidth()
            .padding(8.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .clickable(onClick = positionIndicatorAction)
    ) {
        // Recomputed on each recomposition; its distance and elapsedTimeInSeconds feed
        // ParticipantStats below.
        val progress = participant.computeProgress()
        // Position is 0 when live rankings are off or current_position is null. Colours go over as
        // the Color's packed value bits read as a Long. elapsedTime is whole seconds from the last
        // passing to now (a passing 95 s ago gives 95), or 0 without one. isActive holds before
        // and after the race and is false only during it.
        ParticipantStatusContent(
            showBadge = true,
            borderWidth = raceProgress,
            ringColor = raceProgressColor.value.toLong(),
            position = if (liveRankingsEnabled) participant.current_position ?: 0 else 0,
            timeColor = positionTextColor.value.toLong(),
            label = participantProfileIcon,
            title = participantInitials,
            valueText = participantName,
            timeText = participantFormattedRealTime,
            statusText = participantFormattedProgressPercentage,
            raceState = raceState,
            participant = participant,
            participantStats = ParticipantStats(progress.distance, Duration.ofSeconds(progress.elapsedTimeInSeconds), participant),
            elapsedTime = participant.last_passing?.let { Duration.between(it.time, ZonedDateTime.now()).seconds } ?: 0,
            isWaiting = raceState == RaceState.BEFORE,
            timerText = formattedFinishTime,
            isActive = raceState != RaceState.DURING,
            subtitleText = formattedDistanceFromStart,
            footerText = null,
        ).Content()
        // Drawn after the status content, so it sits on top at the top-right corner. With a null
        // description, accessibility services do not announce it.
        Icon(painterResource(followIconRes), null, Modifier.align(Alignment.TopEnd).padding(12.dp).size(20.dp))
    }
}
