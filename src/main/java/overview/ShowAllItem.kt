package overview

import nu.veldezo.event_core.data.model.EventCategory

/** The "show all" tile at the end of an overview block that carries fewer events than its total. */
data class ShowAllItem(
    val category: EventCategory,
    val total: Int,
)
