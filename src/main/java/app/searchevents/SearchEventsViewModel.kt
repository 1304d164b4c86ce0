package app.searchevents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.CoroutineScopeUtils
import app.sync.EventRepository
import eventfilter.EventFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination

/**
 * The search-events screen: the screen writes the typed text into query and the chosen filter
 * through setFilter; every change of either runs a new search whose result replaces events.
 */
class SearchEventsViewModel(
    private val eventRepository: EventRepository
) : ViewModel() {

    /** The search text as typed; the screen stores an empty string for no text. */
    val query = MutableLiveData("")

    private val _filter = MutableLiveData<EventFilter?>(null)
    val filter: LiveData<EventFilter?> = _filter

    private var searchJob: Job? = null

    /** The latest page's pagination; null before the first answer and for an empty search. */
    var pagination: Pagination? = null

    /**
     * The events found for the current text and filter. With blank text and no filter the list
     * is empty and nothing is asked from the server.
     */
    val events = MediatorLiveData<List<Event>>().apply {
        addSource(query) { updateEvents() }
        addSource(_filter) { updateEvents() }
    }

    fun setFilter(filter: EventFilter?) {
        _filter.value = filter
    }

    /**
     * Runs the search again for the current text and filter; a search still running is cancelled
     * first, so only the latest answer lands. A failed request leaves the list as it was.
     */
    fun updateEvents() {
        searchJob?.cancel()
        val text = query.value.orEmpty().trim()
        val filter = _filter.value
        if (text.isEmpty() && filter == null) {
            events.value = emptyList()
            pagination = null
            return
        }
        searchJob = viewModelScope.launch {
            val result = CoroutineScopeUtils.runSafely {
                if (filter == null) {
                    eventRepository.searchEvents(text)
                } else {
                    eventRepository.getEvents(filter.copy(query = text.ifEmpty { null }))
                }
            }
            CoroutineScopeUtils.handleResult(result)
            CoroutineScopeUtils.getOrNull(result)?.let {
                pagination = it.pagination
                events.value = it.collection
            }
        }
    }

    /** The page behind url (the next link) appended to the found events; a failed request keeps them. */
    suspend fun loadPage(url: String) {
        val result = CoroutineScopeUtils.runSafely { eventRepository.getEventsPage(url) }
        CoroutineScopeUtils.handleResult(result)
        CoroutineScopeUtils.getOrNull(result)?.let {
            pagination = it.pagination
            events.value = events.value.orEmpty() + it.collection
        }
    }
}
