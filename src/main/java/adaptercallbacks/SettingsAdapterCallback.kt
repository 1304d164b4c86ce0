package adaptercallbacks

import eventfilter.FilterAdapter2
import settings.SettingsScreen

/**
 * A settings list row's tap ([kind] 12 a feature, 14 a unit option): the item goes to the list's
 * callback, then the rows are bound again (a unit's check mark moves).
 */
class SettingsAdapterCallback(val kind: Int, val adapter: FilterAdapter2) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        @Suppress("UNCHECKED_CAST")
        (adapter.owner as SettingsScreen)(item)
        adapter.notifyDataSetChanged()
    }
}
