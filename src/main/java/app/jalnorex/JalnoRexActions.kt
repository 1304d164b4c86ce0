/*
 * Turns values from the view model into updates on the POI bottom sheet, with one instance per
 * type code fixed at construction. Each branch casts the untyped value to the kind it expects, so
 * a value of the wrong kind throws ClassCastException.
 */
package app.jalnorex

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.race_list.SelectableItem
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.JalnoRexBottomSheetFragment

/**
 * Any type other than these three falls to the branch that returns the value as the selected Poi.
 */
internal const val REQUEST_POIS_IS_LOADING = 0
internal const val REQUEST_POIS = 1
internal const val REQUEST_POI_SELECTED_GROUP = 2

private const val REQUEST_SELECTED_POI_KEY = "key_selected_poi"
private const val REQUEST_SELECTED_POI = "request_selected_poi"

class JalnoRexActions(
    private val fragment: JalnoRexBottomSheetFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            REQUEST_POIS_IS_LOADING -> {
                val item = (value as Boolean)

                fragment.binding.apply {
                    loadingIndicator.isVisible = item
                    poiContainer.isVisible = !item
                }
            }

            REQUEST_POIS -> {
                val item = (value as List<SelectableItem<*>>)

                // Each group row is followed by its POIs only when the group is selected, and each
                // selected row must wrap a PoiGroup. For example, [A selected, B] with A holding
                // p1 and p2 becomes [A, p1, p2, B].
                fragment.adapter.submitList(buildList<SelectableItem<*>> {
                    item.forEach {
                        add(it)
                        if (it.selected) {
                            addAll((it.item as PoiGroup).pois)
                        }
                    }
                })
            }

            REQUEST_POI_SELECTED_GROUP -> {
                val item = (value as PoiGroup)
                val groups = fragment.viewModel.groups
                // The flow gets a new list, not the old one changed, so it emits. The selection
                // toggles: a group is removed if present, else added.
                groups.value = (
                    groups.value.toMutableList().apply {
                        if (contains(item)) remove(item) else add(item)
                    }
                )
            }

            else -> {
                val item = (value as Poi)

                fragment.setFragmentResult(REQUEST_SELECTED_POI, bundleOf(REQUEST_SELECTED_POI_KEY to item))

                fragment.navigator.o()
            }
        }

        return
    }
}
