package app.sync

/**
 * One entry of the event timetable as the timetable call returns it.
 */
data class TimetableEntryResponse(
    val id: Long,
)
