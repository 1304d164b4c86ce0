package adaptercallbacks

import eventfilter.FilterAdapter2
import settings.SettingsScreen

/**
 * A tap on a row of FilterAdapter2's settings lists (kind 12: a feature, 14: a unit option): the
 * adapter's screen gets the item, then the row is drawn again.
 */
class SettingsAdapterCallback(private val kind: Int, private val adapter: FilterAdapter2) : (Int, Any) -> Unit {
    override fun invoke(position: Int, item: Any) {
        (adapter.owner as SettingsScreen).onItemClick(item)
        adapter.notifyItemChanged(position)
    }
}
