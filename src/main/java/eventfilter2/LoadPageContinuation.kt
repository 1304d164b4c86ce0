package eventfilter2

import app.network.CoroutineScopeUtils
import app.util.appendToList

/**
 * A failed search changes nothing; a result page (query is a pagination link) is appended to the
 * events already loaded.
 */
internal suspend fun EventFilterViewModel.loadPage(query: String) {
    val res = CoroutineScopeUtils.runSafely {
        eventRepository.getEventsPage(query)
    }

    val page = CoroutineScopeUtils.getOrNull(res)
    if (page != null) {
        pagination = page.pagination
        events.appendToList(page.collection)
    }
}
