package nu.veldezo.event_core.data.model

import nu.veldezo.shared.data.model.Pagination

/**
 * The event timeline: header components, shortcuts and one page of updates. Cached as one row;
 * header, shortcuts and updates are stored as JSON text.
 */
data class Timeline(
    val id: Long,
    val pagination: Pagination?,
    val header: List<TimelineHeaderComponent>,
    val shortcuts: List<ListShortcut>,
    val updates: List<ListUpdate>,
    /**
     * The screen's followed row (TimelineAdapter's items: the own profile or "no_profile", then
     * "add"); not sent or stored: the view model fills it in from the stored profile.
     */
    val followed: List<Any> = emptyList(),
) {
    companion object {
        /** The same timeline with its updates replaced. */
        fun copyWithUpdates(timeline: Timeline, updates: List<ListUpdate>): Timeline =
            timeline.copy(updates = updates)
    }
}
