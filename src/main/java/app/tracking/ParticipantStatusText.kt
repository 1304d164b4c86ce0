package app.tracking

import android.content.Context
import format.formatDistance
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState

/**
 * The GPS panel's line under the timer: the participant's distance covered and elapsed time while
 * racing (a waiting participant: its distance from the start), else the elapsed or finish time.
 */
fun Participant.statusText(context: Context, state: ParticipantState?, distanceFromStart: Double? = null): String =
    when {
        distanceFromStart != null -> formatDistance(distanceFromStart, context, true, 1)
        state == ParticipantState.DURING -> formatDistance(computeProgress().distance, context, true, 1) + " · " + formatElapsedTime()
        else -> formatElapsedTime()
    }
