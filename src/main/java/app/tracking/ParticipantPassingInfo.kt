package app.tracking

import android.content.Context
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import stats.ParticipantStats

/**
 * participantStats is nullable, so a participant can appear without stats.
 */
data class ParticipantPassingInfo(
    val participant: Participant,
    val participantStats: ParticipantStats?,
    val isWaiting: Boolean,
    val timelineDistanceFromStart: Double
) {
    /** The status line of the card's row, from the participant's state (ParticipantCardContent). */
    val statusText: ParticipantStatusLine
        get() = ParticipantStatusLine(participant)

    /** A waiting participant's line gives its distance from the start as details. */
    val showDetails: Boolean
        get() = isWaiting
    val details: Double
        get() = timelineDistanceFromStart
}

/** A participant's status line (Participant.statusText): short, for a state, or with the distance from the start. */
class ParticipantStatusLine(private val participant: Participant) {
    fun shortText(context: Context): String = participant.statusText(context, participant.state)

    fun text(context: Context, state: ParticipantState?): String = participant.statusText(context, state ?: participant.state)

    fun textWithDetails(context: Context, state: ParticipantState?, distanceFromStart: Double): String =
        participant.statusText(context, state ?: participant.state, distanceFromStart)
}
