package app.tracking

/** A race's start and end as epoch milliseconds (ReplayMapper kinds 11 and 12 read them; a missing one maps to -1). */
data class RaceTimes(val startMillis: Long, val endMillis: Long)
