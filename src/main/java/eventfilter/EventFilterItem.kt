package eventfilter

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * Pairs a filter key with its value. The value may be null.
 */
data class EventFilterItem(
    val key: EventFilterKey,
    val value: Any?,
) {
    /** One row per filter key: the diff callback matches rows on this. */
    val id: EventFilterKey get() = key
}
