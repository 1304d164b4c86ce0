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

/** One split of a participant: its name, the time it took and how much of the race it covers. */
data class Split(
    val split_name: String,
    val split_time: Duration,
    val distance_complete: Double = 0.0,
) {
    /** A split is known by its name: the diff callback matches rows on this. */
    val id: String get() = split_name
}
