package nu.veldezo.event_core.data.remote.response

/**
 * The number of unread in-app notifications of an event.
 */
data class UnreadNotificationsResponse(
    val unread: Int = 0,
)
