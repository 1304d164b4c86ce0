package eventfilter

import androidx.recyclerview.widget.DiffUtil
import filterholders.PresetAdapter

/**
 * Compares a section's inner list (kind 0: the date presets of a PresetAdapter, 1: the sports of a
 * FilterAdapter2) as it stands in the adapter with the new one; a sport is the same row whether
 * selected or not.
 */
class ItemsDiffCallback(private val adapter: Any, private val newItems: List<Any>, private val kind: Int) : DiffUtil.Callback() {
    private val oldItems: List<Any> = if (kind == 0) (adapter as PresetAdapter).items else (adapter as FilterAdapter2).dataList

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (kind == 1) (old as SportItem).sport == (new as SportItem).sport else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
