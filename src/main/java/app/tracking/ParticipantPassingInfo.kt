package app.tracking

import nu.veldezo.event_core.data.model.Participant
import stats.ParticipantStats

/**
 * participantStats is nullable, so a participant can appear without stats.
 */
data class ParticipantPassingInfo(
    val participant: Participant,
    val participantStats: ParticipantStats?,
    val isWaiting: Boolean,
    val timelineDistanceFromStart: Double
)
