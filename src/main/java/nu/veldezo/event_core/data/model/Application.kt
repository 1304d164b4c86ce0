package nu.veldezo.event_core.data.model

/**
 * The app an event belongs to. An event of another app links to the store instead of opening in
 * place. The event table keeps it as one JSON text column (EventInsertionAdapter).
 */
data class Application(
    val id: String,
)
