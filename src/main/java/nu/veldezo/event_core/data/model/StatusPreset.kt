package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/**
 * Narrows the events to those in one race state. Presets of one state are equal, so the overview's
 * UpcomingPreset is the list's BEFORE preset.
 */
open class StatusPreset(
    val state: RaceState
) : EventFilterPreset() {
    override fun getFilter(): EventFilter = EventFilter(status = listOf(state))

    override fun equals(other: Any?): Boolean = other is StatusPreset && other.state == state

    override fun hashCode(): Int = state.hashCode()

    override fun toString(): String = "StatusPreset(state=$state)"
}
