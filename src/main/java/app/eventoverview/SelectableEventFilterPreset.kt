/*
 * Pairs a preset with whether its card shows as selected.
 */
package app.eventoverview

import nu.veldezo.event_core.data.model.EventFilterPreset

data class SelectableEventFilterPreset(
    val preset: EventFilterPreset,
    val isSelected: Boolean
)
