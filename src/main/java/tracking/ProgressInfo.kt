package tracking

import nu.veldezo.event_core.data.model.Participant
import java.time.ZonedDateTime

/**
 * A participant's extrapolated progress (Participant.computeProgress). progress is the covered
 * share of the race, 0 to 1; distances are in metres.
 */
data class ProgressInfo(
    val participant: Participant,
    val progress: Float,
    val distance: Double,
    val raceDistance: Double,
    val etaInSeconds: Long,
    val eta: ZonedDateTime,
    val elapsedTimeInSeconds: Long,
)
