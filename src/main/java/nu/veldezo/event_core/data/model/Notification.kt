package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime

/**
 * One in-app notification of an event, as the notifications list returns it. read tells whether
 * the user has marked it read.
 */
data class Notification(
    val id: String,
    val title: String? = null,
    val message: String? = null,
    val time: ZonedDateTime? = null,
    val read: Boolean = false,
)
