package common

import nu.veldezo.event_core.data.model.ListShortcut

/**
 * The mapping DashboardViewModel applies to the stored shortcuts before the dashboard shows them.
 * It hands the list on as stored, in the stored order.
 */
object ProfileReverseTranslation {
    @JvmField
    val TRANSLATION: (List<ListShortcut>) -> List<ListShortcut> = { it }
}
