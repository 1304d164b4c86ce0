package nu.veldezo.event_core.data.model

/**
 * A shortcut as a list row: the timeline's shortcut list and a participant's personal links.
 * Tapping it opens the full Shortcut by id.
 */
data class ListShortcut(
    val id: Long,
    val title: String? = null,
    val subtitle: String? = null,
    val icon: Icon? = null,
)
