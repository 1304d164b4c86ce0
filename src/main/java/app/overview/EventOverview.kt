package app.overview

/**
 * An event overview kept as JSON text (EventTypeConverters.parseDataWrapper); no caller reads a
 * field of it yet.
 */
class EventOverview
