package eventfilter2

/**
 * What the events list shows in place of events: NO_EVENTS when the server has none (its button
 * reloads), NO_RESULTS when a stored filter hides them all (its button clears the filters).
 */
enum class EventsPlaceholder {
    NO_EVENTS,
    NO_RESULTS,
}
