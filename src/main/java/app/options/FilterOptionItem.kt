package app.options

import nu.veldezo.event_core.data.model.FilterOption

/** A filter option with its saved value, null while none is saved. */
data class FilterOptionItem(val option: FilterOption, val value: String?)
