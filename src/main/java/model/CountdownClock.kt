package model

import java.util.Date

/**
 * A timetable a chat message shows (a countdown to its slots), as the chat API's get-timetable
 * sends it; one row of table timetable (columns of app/db/migration/ChatDatabaseMigration): the
 * colours it is drawn in, whether end times and dates show, and when the widget hides.
 */
data class CountdownClock(
    val uuid: String,
    val beginTimeColor: String,
    val endTimeColor: String,
    val nameColor: String,
    val backgroundColor: String,
    val separatorColor: String,
    val arrowColor: String,
    val countdownTimeColor: String,
    val countdownNameColor: String,
    val displayEndTimes: Boolean,
    val displayDates: Boolean,
    val hideWidgetAt: Date?,
)
