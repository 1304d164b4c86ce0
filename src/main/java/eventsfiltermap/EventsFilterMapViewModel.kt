package eventsfiltermap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.network.CoroutineScopeUtils
import app.sync.EventRepository
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import eventfilter.EventFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination

/**
 * The events map (EventsFilterMapFragment): the events, page by page (reload, loadMoreEvents) and as
 * the activity's events list hands them over (setEvents); those with a place are on the map, one
 * marker each, and in the sheet's top list, every event in the sheet's list. The user's location
 * has no source here, so the camera is not moved to it.
 */
class EventsFilterMapViewModel(
    private val eventRepository: EventRepository
) : ViewModel() {

    private val events = MutableLiveData<List<Event>>()
    private var pagination: Pagination? = null

    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading

    val sheetEvents: LiveData<List<Event>> = events.map { it.filter { event -> event.latitude != null && event.longitude != null } }
    val filteredEvents: LiveData<List<Event>> = events
    val markers: LiveData<List<MarkerOptions>> = sheetEvents.map { list ->
        list.map { MarkerOptions().position(LatLng(it.latitude!!, it.longitude!!)).title(it.name) }
    }
    val userLocation = MutableLiveData<LatLng>()

    init {
        reload()
    }

    /** The given events (those of the events list first), then the others loaded here. */
    fun setEvents(events: List<Event>) {
        this.events.value = (events + this.events.value.orEmpty()).distinctBy { it.id }
        _loading.value = false
    }

    /** Loads the first page again; a failed request keeps the events shown. */
    fun reload() {
        viewModelScope.launch { load { eventRepository.getEvents(EventFilter()) } }
    }

    /** Adds the next page, if there is one. */
    fun loadMoreEvents() {
        val current = pagination
        val next = current?.links?.next ?: return
        pagination = null
        viewModelScope.launch {
            var loaded = false
            load(events.value.orEmpty()) { eventRepository.getEventsPage(next).also { loaded = true } }
            if (!loaded && pagination == null) pagination = current
        }
    }

    /** The favourite mark of the map's copy of the event, turned over. */
    fun toggleFavorite(event: Event) {
        events.value = events.value?.map { if (it.id == event.id) it.copy(isFavorite = !it.isFavorite) else it }
        viewModelScope.launch { eventRepository.setFavorite(event, !event.isFavorite) }
    }

    private suspend fun load(before: List<Event> = emptyList(), page: suspend () -> nu.veldezo.shared.data.model.PagedCollection<Event>) {
        val result = CoroutineScopeUtils.runSafely { page() }
        CoroutineScopeUtils.handleResult(result)
        CoroutineScopeUtils.getOrNull(result)?.let {
            pagination = it.pagination
            setEvents(before + it.collection)
        }
    }
}
