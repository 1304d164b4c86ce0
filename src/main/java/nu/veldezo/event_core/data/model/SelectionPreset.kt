package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/**
 * Narrows the events to a single value of the filter's list (a sport or a country code), on top
 * of the selection base preset.
 */
data class SelectionPreset(
    val value: String
) : EventFilterPreset() {
    override fun getFilter(): EventFilter = SelectionBasePreset.getFilter().copy(list = listOf(value))
}
