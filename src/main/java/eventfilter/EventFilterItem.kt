package eventfilter

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * Pairs a filter key with its value (of the section's type T). The value may be null.
 */
data class EventFilterItem<T>(
    val key: EventFilterKey,
    val value: T?,
) {
    /** One row per filter key: the diff callback matches rows on this. */
    val id: EventFilterKey get() = key
}
