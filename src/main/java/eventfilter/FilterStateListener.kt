/*
 * Applies values delivered to the filter sheet, choosing by index. Indices 0 and 2 close the sheet
 * through the navigator, index 1 rebuilds the adapter's list from a DateFilter, and any other
 * index stores the DateFilter in the view model. Each value is cast to the type its index expects,
 * so a mismatched value throws ClassCastException.
 */
package eventfilter

import android.view.View
import filtermodel.DateFilter
import navigation.AppNavigator
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class FilterListener(
    private val fragment: EventFilterBottomSheetFragment,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                value as Boolean
                (fragment.navigatorDelegate.value as AppNavigator).navigateUp()
            }

            1 -> {
                val filter = value as DateFilter
                // The reset button appears only while the filter holds something, and INVISIBLE
                // keeps its layout space.
                fragment.binding.resetButton.visibility = if (!filter.hasFilters()) View.INVISIBLE else View.VISIBLE
                val adapter = fragment.adapter
                val items = ArrayList<EventFilterItem<*>>()
                items.add(EventFilterItem(EventFilterKey.SPORT, filter.sports))
                items.add(EventFilterItem(EventFilterKey.DATE, filter.dateRange))
                if (adapter.countryEnabled) {
                    items.add(EventFilterItem(EventFilterKey.COUNTRY, filter.country))
                }
                items.add(EventFilterItem(EventFilterKey.DISTANCE, filter.distance))
                items.add(EventFilterItem(EventFilterKey.STATE, filter.raceStates))
                // On the first list, expand every section that already has a value
                if (adapter.currentList.isEmpty()) {
                    for (item in items) {
                        if (item.value != null) {
                            adapter.expandedKeys.add(item.key)
                        }
                    }
                }
                adapter.currentFilter = filter
                // Items keep the order built above, whatever the order of adapter.items, and keys
                // the adapter does not offer are dropped; currentFilter is set before the list is
                // submitted.
                adapter.submitList(items.filter { it.key in adapter.items })
            }

            2 -> {
                value as Boolean
                (fragment.navigatorDelegate.value as AppNavigator).navigateUp()
            }

            else -> {
                val filter = value as DateFilter
                // Writing the view model's filter value is what can later bring a new DateFilter
                // back to index 1.
                fragment.viewModel.filter.value = filter
            }
        }
    }
}
