package app.ui.chips

import app.sync.TimetableEntryResponse

/**
 * The timetable as fetched for one timestamp, cached under that timestamp.
 */
data class TimetableUpdate(
    val timestamp: Long,
    val entries: List<TimetableEntryResponse>,
)
