package app.ui.chips

/**
 * The stored event list filter. EventFilter() is the empty filter; query is the search text.
 */
data class EventFilter(
    val query: String? = null,
)
