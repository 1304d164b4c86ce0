package app.sync

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * One entry of the event timetable as the timetable call returns it: a race's start (raceId set)
 * or an event item of its own (raceId null), at location from startTime to endTime.
 */
data class TimetableEntryResponse(
    val id: Long,
    @Json(name = "race_id")
    val raceId: Long? = null,
    val title: String? = null,
    val location: String? = null,
    val startTime: ZonedDateTime? = null,
    val endTime: ZonedDateTime? = null,
)
