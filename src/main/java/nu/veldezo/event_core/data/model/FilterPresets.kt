package nu.veldezo.event_core.data.model

import eventfilter.EventFilter

/** Narrows the events to one type: a sport's key in the filter's list. */
data class TypePreset(val type: String) : EventFilterPreset() {
    override fun getFilter(): EventFilter = SelectionPreset(type).filter
}

/** Narrows the events to one region: a country code in the filter's list. */
data class RegionPreset(val regionId: String) : EventFilterPreset() {
    override fun getFilter(): EventFilter = SelectionPreset(regionId).filter
}
