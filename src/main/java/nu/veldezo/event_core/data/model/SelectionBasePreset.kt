package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/**
 * The dates, period and favourite flag a selection preset starts from: none of them, so a
 * selection shows its events of all dates.
 */
data object SelectionBasePreset : EventFilterPreset() {
    override fun getFilter(): EventFilter = EventFilter()
}
