package nu.veldezo.event_core.data.model

/**
 * The speed unit the user has chosen. Speeds are kept in kilometres per hour and divided by
 * 1.60934 for miles per hour when they are shown.
 */
enum class UnitSpeed {
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR,
}
