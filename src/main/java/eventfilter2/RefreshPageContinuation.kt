/*
 * Loads the filter's first page; only a fetched page clears the loaded events before adding its
 * own and replaces the pagination, so failures keep the list.
 */
package eventfilter2

import app.network.CoroutineScopeUtils
import app.ui.chips.EventFilter
import app.util.appendToList
import app.util.clearList

internal suspend fun EventFilterViewModel.refreshPage(filter: EventFilter?) {
    val res = eventRepository.fetchEvents(filter)
    val page = CoroutineScopeUtils.getOrNull(res)

    if (page != null) {
        events.clearList()
        pagination = page.pagination
        events.appendToList(page.collection)
    }
}
