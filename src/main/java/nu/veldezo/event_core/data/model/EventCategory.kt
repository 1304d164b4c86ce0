package nu.veldezo.event_core.data.model

/**
 * The blocks of the events overview: events of today (running now), upcoming and finished ones.
 */
enum class EventCategory {
    TODAY,
    UPCOMING,
    FINISHED,
}
