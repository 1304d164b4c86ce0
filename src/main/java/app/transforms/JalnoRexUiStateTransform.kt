package app.transforms

import app.jalnorex.JalnoRexViewModel
import app.jalnorex.PoiGroup
import kotlin.coroutines.Continuation
import nu.veldezo.event_core.feature.race_list.SelectableItem

/**
 * The combine step of JalnoRexViewModel.uiState (kind 7): every POI group of the race, selected
 * while it is among the groups the user opened. The sheet lists a selected group's pois beneath
 * its header (JalnoRexActions). viewModel and continuation are the decompiled lambda's captures.
 */
class JalnoRexUiStateTransform(
    val viewModel: JalnoRexViewModel,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (List<PoiGroup>, Any?) -> List<SelectableItem<PoiGroup>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(selected: List<PoiGroup>, groups: Any?): List<SelectableItem<PoiGroup>> =
        (groups as List<PoiGroup>).map { SelectableItem(it, it in selected) }
}
