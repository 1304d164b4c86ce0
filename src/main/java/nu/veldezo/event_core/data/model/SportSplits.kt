package nu.veldezo.event_core.data.model

import java.time.Duration

/**
 * The splits of one sport of a (multisport) race, with the transition time before it; the
 * participant_multisport_stats table keeps them as JSON (EventTypeConverters.parseSportSplits).
 */
data class SportSplits(
    val sport: Sport,
    val time: Duration? = null,
    val splits: List<Split> = emptyList(),
)

/**
 * One split of a participant: its name, the time it took, how much of the race is done at its end
 * (0..1) and its own length in metres.
 */
data class Split(
    val split_name: String,
    val split_time: Duration,
    val distance_complete: Double = 0.0,
    val distance: Double = 0.0,
) {
    /** A split is known by its name: the diff callback matches rows on this. */
    val id: String get() = split_name

    /** Minutes and seconds a kilometre over the split ("4:05 /km"); "-" without a length or time. */
    fun paceText(): String {
        if (distance <= 0.0 || split_time.isZero || split_time.isNegative) return "-"
        val secondsPerKm = Math.round(split_time.seconds * 1000.0 / distance)
        return "%d:%02d /km".format(secondsPerKm / 60, secondsPerKm % 60)
    }
}

/** The row above a sport's splits in a multisport race: the sport and the transition time before it. */
data class SportTransitionHeader(
    val sport: Sport,
    val time: Duration? = null,
)
