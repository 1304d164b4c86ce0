package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime

/**
 * One row of a timetable: title and subtitle at time, with an optional icon; raceId is the race
 * the row belongs to, null for an event item of its own.
 */
data class TimetableItem(
    val title: String,
    val subtitle: String,
    val time: ZonedDateTime?,
    val icon: Icon?,
    val raceId: Long?,
) {
    /** A race's row, its race id given as an Int (ReplayMapper kind 9). */
    constructor(title: String, subtitle: String, time: ZonedDateTime?, icon: Icon?, raceId: Int) :
        this(title, subtitle, time, icon, raceId.toLong())
}
