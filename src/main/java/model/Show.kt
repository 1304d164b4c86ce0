package model

import java.util.Date
import java.util.TimeZone

/**
 * A show as the chat SDK's analytics read it: its name, venue, date and the time zone its dates
 * are shown in. entity.Show is the chat database's row of the same show (id, name, colour); the
 * two should become one class once the chat entities are in the build.
 */
data class Show(
    val name: String?,
    val venueName: String?,
    val date: Date,
    val timeZone: TimeZone,
)
