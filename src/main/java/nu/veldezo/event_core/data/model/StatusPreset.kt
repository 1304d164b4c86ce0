package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/**
 * Narrows the events to those in one race state.
 */
data class StatusPreset(
    val state: RaceState
) : EventFilterPreset() {
    override fun getFilter(): EventFilter = EventFilter(status = listOf(state))
}
