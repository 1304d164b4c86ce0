package app.ui.chips

/**
 * The stored event list filter under the name the filter store and the filter screens use; it is
 * the one event filter, eventfilter.EventFilter. EventFilter() is the empty filter.
 */
typealias EventFilter = eventfilter.EventFilter
