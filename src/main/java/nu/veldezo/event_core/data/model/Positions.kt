package nu.veldezo.event_core.data.model

/**
 * A participant's positions in the race rankings. No caller reads a member yet; the value is kept
 * and stored as JSON (EventTypeConverters.serializePositions) as the API sends it.
 */
class Positions
