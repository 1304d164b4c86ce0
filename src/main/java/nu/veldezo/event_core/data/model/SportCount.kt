package nu.veldezo.event_core.data.model

/**
 * A sport of the event list's sport filter row. Rows of one sport are the same row.
 */
data class SportCount(
    val sport: Sport,
)
