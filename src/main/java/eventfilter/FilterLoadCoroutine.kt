package eventfilter

import eventtriggers.EventTriggers
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadFilterCoroutine(
    viewModel: EventFilterViewModel
) {
    val items = viewModel.items.value

    // If no filter has been loaded yet, nothing is saved and no event fires.
    if (items != null) {
        // Save the current filter
        viewModel.eventFilterRepository.saveEventFilter(items)

        // Signal that the filter was saved
        EventTriggers.fire(viewModel.events)
    }
}
