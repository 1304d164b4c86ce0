package stats

import android.content.Context
import format.formatDistance
import java.time.Duration
import nu.veldezo.event_core.data.model.Participant

/**
 * A participant's statistics as the race state, the passing info and the detail pages carry them:
 * the distance covered in metres and the time it took (the finish time once finished), and the
 * participant they are of (the GPS panel's timer reads its status from it).
 */
class ParticipantStats(val distance: Double, val time: Duration, val participant: Participant) {

    /** The distance in km with [truncate] decimals (two when null) and its unit. */
    fun formattedDistance(context: Context, truncate: Int?): String =
        formatDistance(distance, context, true, truncate ?: 2)

    fun formattedFinishTime(): String = datetime.formatDuration(time, addFractionDigit = false, hideHours = false)

    companion object {
        /** Minutes and seconds a kilometre over the whole distance ("5:30 /km"); "-" before any. */
        fun averagePace(stats: ParticipantStats): String {
            if (stats.distance <= 0.0 || stats.time.isZero || stats.time.isNegative) return "-"
            val secondsPerKm = Math.round(stats.time.seconds * 1000.0 / stats.distance)
            return "%d:%02d /km".format(secondsPerKm / 60, secondsPerKm % 60)
        }
    }
}
