package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/**
 * The preset used when none is chosen: all events, without dates, tags or the favourite flag.
 */
data object DefaultPreset : EventFilterPreset() {
    override fun getFilter(): EventFilter = EventFilter()
}
