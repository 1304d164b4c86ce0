package nu.veldezo.event_core.data.model

/**
 * Participant counts of a race: all of them and per gender. RaceStats() is the empty answer; a
 * missing count is null.
 */
data class RaceStats(
    val overall: Int? = null,
    val male: Int? = null,
    val female: Int? = null,
    /** Registered and started participants (the race summary card). */
    val registered: Int? = null,
    val started: Int? = null,
)
