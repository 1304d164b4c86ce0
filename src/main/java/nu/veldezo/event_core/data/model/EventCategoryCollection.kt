package nu.veldezo.event_core.data.model

/**
 * A block of events of one category in the event list. Blocks with one id are the same row.
 */
data class EventCategoryCollection(
    val id: Long,
)
