package adaptercallbacks

import eventfilter.FilterAdapter2
import eventfilter.SportFilterHost
import eventfilter.SportItem

/**
 * A tap on a row of FilterAdapter2's sports list (kind 12): the tapped sport is chosen or dropped,
 * and the adapter's host gets the sports chosen then (none: null).
 */
class SportAdapterCallback(private val kind: Int, private val adapter: FilterAdapter2) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val tapped = adapter.dataList[position] as SportItem
        val chosen = adapter.dataList.map { it as SportItem }.filter { it.isSelected != (it == tapped) }.map { it.sport }
        (adapter.owner as SportFilterHost).onSportsChanged(chosen.ifEmpty { null })
    }
}
