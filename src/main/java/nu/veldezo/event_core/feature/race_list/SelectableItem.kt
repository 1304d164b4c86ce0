package nu.veldezo.event_core.feature.race_list

/**
 * A list row's item with whether it is selected (the POI groups of the race sheet, the replay's
 * participants).
 */
data class SelectableItem<T>(
    val item: T,
    val selected: Boolean,
)
