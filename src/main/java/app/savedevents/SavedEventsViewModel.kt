package app.savedevents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.CoroutineScopeUtils
import app.sync.EventRepository
import eventfilter.EventFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination

/**
 * The saved-events screen's view model (SwitchingProvider case 45): the events the user saved
 * (favourites), gathered from the pages of events loaded so far; the screen asks for the next page
 * (pagination.links.next) through loadPage.
 */
class SavedEventsViewModel(
    private val eventRepository: EventRepository
) : ViewModel() {

    private val _events = MutableLiveData<List<Event>>()
    val events: LiveData<List<Event>> = _events

    /** The last loaded page's pagination; null until the first page has come. */
    var pagination: Pagination? = null
        private set

    private var requested: String? = null

    init {
        viewModelScope.launch { loadPage(null) }
    }

    /**
     * Loads the first page (url null) or the page behind url, once each, and adds its saved events.
     * A failed request is only logged.
     */
    suspend fun loadPage(url: String?) {
        if (url != null && url == requested) return
        requested = url
        val result = CoroutineScopeUtils.runSafely {
            if (url == null) eventRepository.getEvents(EventFilter()) else eventRepository.getEventsPage(url)
        }
        CoroutineScopeUtils.handleResult(result)
        CoroutineScopeUtils.getOrNull(result)?.let { page ->
            pagination = page.pagination
            _events.value = _events.value.orEmpty() + page.collection.filter { it.isFavorite }
        }
    }
}
