package eventfilter2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map as n
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import livedata.combineLatest
import app.event.EventHelper
import app.main.EventSaver
import app.profile.RoleSelectionTracker
import app.sync.EventFilterRepository
import app.sync.EventRepository
import app.ui.chips.EventFilter
import app.ui.chips.ParticipantTypes
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.DefaultPreset as DefaultEventFilterPreset
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.StartupState
import prefs.EventPreferences
import nu.veldezo.shared.data.model.Pagination

class EventFilterViewModel(

    val eventRepository: EventRepository,

    val eventFilterRepository: EventFilterRepository,

    val presetMapper: RoleSelectionTracker?
) : BaseViewModel() {

    val presets = MutableLiveData<EventFilterPreset>()
    val filterState = eventFilterRepository.observeEventFilter()

    /**
     * The lambda returns only filterState.events, so the preset and participant types only decide
     * when it is recomputed.
     */
    val filteredEvents = combineLatest(
        presets,
        MutableLiveData(ParticipantTypes.supportedTypes()),
        filterState
    ).n { (filter, partTypes, filterState) ->
        events.value
    }

    /**
     * Stays null until a page has loaded, then holds the pagination of the latest page.
     */
    var pagination: Pagination? = null

    val events = MediatorLiveData<List<Event>>()

    private val _isLoading = MutableLiveData(false)

    /**
     * True while a page of events is loading; the screen's pull-to-refresh spinner follows it.
     */
    val isLoading: LiveData<Boolean> = _isLoading


    /**
     * Returns the same MediatorLiveData as events, not a copy.
     */
    val eventsView get() = events

    /** The tracker the events list logs its screen view with (SwitchingProvider always passes one). */
    val roleSelectionTracker: RoleSelectionTracker get() = requireNotNull(presetMapper)

    /**
     * At most one placeholder: none while loading or while events show; otherwise NO_RESULTS when
     * a non-empty filter is stored, else NO_EVENTS.
     */
    val placeholders: LiveData<List<EventsPlaceholder>> = MediatorLiveData<List<EventsPlaceholder>>().apply {
        val update = { _: Any? ->
            val loading = _isLoading.value == true
            val empty = events.value.isNullOrEmpty()
            val filtered = filterState.value.let { it != null && it != EventFilter() }
            value = when {
                loading || !empty -> emptyList()
                filtered -> listOf(EventsPlaceholder.NO_RESULTS)
                else -> listOf(EventsPlaceholder.NO_EVENTS)
            }
        }
        addSource(_isLoading, update)
        addSource(events, update)
        addSource(filterState, update)
    }

    init {
        // Every filterState emission launches a refresh that clears and reloads the list.
        events.addSource(filterState) { filter ->
            viewModelScope.launch { loading { refreshPage(filter) } }
        }

        applyPreset(DefaultEventFilterPreset)
    }

    fun applyPreset(preset: EventFilterPreset) {
        presets.value = preset
        val filter = preset.filter
        // Saving runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            // A preset without a filter stores an empty filter
            eventFilterRepository.saveEventFilter(filter ?: EventFilter())
        }
    }


    /**
     * Reloads the first page for the stored filter (pull-to-refresh and the placeholder's update
     * button).
     */
    fun updateSource() {
        viewModelScope.launch { loading { refreshPage(filterState.value) } }
    }

    /** Set when the list's end showed while a page was loading: the next page is asked for after it. */
    private var nextPageWanted = false

    /** At the list's end: the next page, unless the last one is shown; while one loads, after it. */
    fun loadNextPage() {
        if (_isLoading.value == true) return run { nextPageWanted = true }
        val next = pagination?.links?.next ?: return
        viewModelScope.launch { loading { loadPage(next) } }
    }

    /**
     * Back to the default preset, which stores the empty filter; the stored filter's change then
     * reloads the list.
     */
    fun clearFilters() {
        applyPreset(DefaultEventFilterPreset)
    }

    /**
     * Selects the event: it is stored as the selected event and becomes the current one, and the
     * main activity opens the event's screens (its timeline) as it does at start for a selected event.
     */
    fun onEventClick(event: Event) {
        EventPreferences.selectEvent(event.id)
        EventHelper.currentEvent.value = event
        EventSaver.mainActivity?.handleStartupState(StartupState.EventSelected(event))
    }

    private suspend fun loading(block: suspend () -> Unit) {
        _isLoading.value = true
        try {
            block()
        } finally {
            _isLoading.value = false
            if (nextPageWanted) {
                nextPageWanted = false
                loadNextPage()
            }
        }
    }
}
