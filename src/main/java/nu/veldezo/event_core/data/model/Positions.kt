package nu.veldezo.event_core.data.model

/**
 * A participant's positions in the race rankings: overall and among its gender, null while it has
 * none. The value is stored as JSON (EventTypeConverters.serializePositions) as the API sends it,
 * and compared by value, so a participant (and a profile) fetched again equals the one before.
 */
data class Positions(val overall: Int? = null, val gender: Int? = null, val category: Int? = null)
