package tracking

import android.content.Context
import format.formatDistance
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
) {
    /** The covered share as a whole percentage, 0 to 100 (the donuts' scale). */
    fun percentage(): Int = (progress * 100f).toInt()

    /** The covered distance with its unit; truncate as formatDistance takes it (null: 1). */
    fun formatDistance(context: Context, truncate: Int?): String =
        formatDistance(distance, context, true, truncate ?: 1)

    companion object {
        /** The elapsed time as "HH:mm:ss" (ContentLambda kind 9's timing cell). */
        fun format(timing: ProgressInfo): String =
            datetime.formatDuration(java.time.Duration.ofSeconds(timing.elapsedTimeInSeconds), false, false)
    }

    /** The elapsed time in whole seconds (ParticipantTiming's name). */
    val elapsedSeconds: Long
        get() = elapsedTimeInSeconds
}
