package nu.veldezo.event_core.data.model

/**
 * A block of events of one category in the event list: the events it carries and how many the
 * category has in all. Blocks with one id are the same row.
 */
data class EventCategoryCollection(
    val id: Long,
    val category: EventCategory,
    val events: List<Event>,
    val total: Int,
)
