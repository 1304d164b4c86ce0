/*
 * Drives an event overview screen: it keeps an event filter in the repository, pages events for
 * that filter and builds preset cards. A preset choice or a search query is written to the
 * repository. The filter stream then cancels any running load and fetches a first page, and
 * loadNextPage appends later pages through the same job slot. Saved-state arguments pick the
 * starting preset, an event to keep in the list and whether focus is requested.
 */
package app.eventoverview

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.sync.EventFilterRepository
import app.sync.EventRepository
import eventfilter.EventFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livedata.combineLatest
import nu.veldezo.event_core.data.model.DefaultPreset
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.SelectionBasePreset
import nu.veldezo.event_core.data.model.SelectionPreset
import nu.veldezo.event_core.data.model.StatusPreset
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import app.util.appendToList
import java.io.Serializable

class EventFilterViewModel(
    handle: SavedStateHandle,
    private val eventRepository: EventRepository,
    private val eventFilterRepository: EventFilterRepository
) : BaseViewModel() {
    /**
     * Holds the running page load, so a newer filter cancels the older load and no next page is
     * requested while another load runs.
     */
    private var pageJob: Job? = null
    /**
     * Paging info of the last loaded page; its next link drives loadNextPage and its total sets
     * the event count.
     */
    private var pagination: Pagination? = null
    var isLoading = false

    val requestFocus: MutableStateFlow<Boolean>
    val requestFocusLive: LiveData<Boolean>
    val selectedPresetLive: MutableLiveData<EventFilterPreset>
    val filterFlow: LiveData<EventFilter>

    /**
     * Observe the event filter cards
     */
    val eventFilterCards: LiveData<List<SelectableEventFilterPreset>>

    val searchQuery: MutableLiveData<String>

    /**
     * Event that a first page must contain; null when the eventId argument is missing, which the
     * init marks as -1.
     */
    private var eventId: Long?

    private val eventsLiveData: MediatorLiveData<List<Event>>

    /**
     * Observe the event list
     */
    val events: LiveData<List<Event>>

    private val eventCountLiveData: MutableLiveData<Int>

    /**
     * Observe the event count
     */
    val eventCount: LiveData<Int>

    private val filterLiveData: MutableLiveData<Unit>
    val filterChanges: LiveData<Unit>

    private val launchJob: Job

    /**
     * applyPreset reads selectedPresetLive, filterFlow and searchQuery, so it must run only after
     * all three are assigned below.
     */
    init {
        // Read the navigation arguments from the saved state
        val preset: EventFilterPreset? = if (handle.contains("filterPreset")) {
            if (!Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java) &&
                !Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java)
            ) {
                throw UnsupportedOperationException(
                    EventFilterPreset::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            handle.get<EventFilterPreset>("filterPreset")
        } else {
            null
        }
        // A present but null eventId or requestFocus throws; an absent key falls back to -1 or
        // false.
        val eventIdArgument: Long = if (handle.contains("eventId")) {
            handle.get<Long>("eventId")
                ?: throw IllegalArgumentException("Argument \"eventId\" of type long does not support null values")
        } else {
            -1L
        }
        val requestFocusArgument: Boolean = if (handle.contains("requestFocus")) {
            handle.get<Boolean>("requestFocus")
                ?: throw IllegalArgumentException("Argument \"requestFocus\" of type boolean does not support null values")
        } else {
            false
        }

        requestFocus = MutableStateFlow(requestFocusArgument)
        requestFocusLive = requestFocus.asLiveData()
        selectedPresetLive = MutableLiveData()
        val presets = MutableLiveData(EventFilterPreset.all())
        filterFlow = eventFilterRepository.observeEventFilter()
        // The filter value is discarded; each preset becomes a card that is marked selected when
        // it equals the selected preset.
        eventFilterCards = combineLatest(selectedPresetLive, presets, filterFlow).map { (selected, presetList, _) ->
            presetList.map { SelectableEventFilterPreset(it, it == selected) }
        }
        searchQuery = MutableLiveData()
        eventId = if (eventIdArgument == -1L) null else eventIdArgument

        // Both sources run only while events has an active observer. A query change does not load
        // by itself: it stores the filter with the new query, and the load follows from the filter
        // source. Queries that arrive before any filter exists are dropped.
        eventsLiveData = MediatorLiveData<List<Event>>().apply {
            addSource(searchQuery) { query ->
                val filter = filterFlow.value ?: return@addSource
                viewModelScope.launch {
                    eventFilterRepository.updateEventFilter(filter.copy(query = query))
                }
            }
            // Cancelling first stops a slower load for an older filter from overwriting the list
            // after a newer one.
            addSource(filterFlow) { filter ->
                pageJob?.cancel()
                pageJob = viewModelScope.launch {
                    fetchPage(eventRepository.getEvents(filter), true)
                }
            }
        }
        events = eventsLiveData
        eventCountLiveData = MutableLiveData(0)
        eventCount = eventCountLiveData
        filterLiveData = MutableLiveData()
        filterChanges = filterLiveData

        applyPreset(preset ?: DefaultPreset)

        // Loads for the filter already held at construction; with no filter value yet this job
        // does nothing.
        launchJob = viewModelScope.launch {
            filterFlow.value?.let { fetchPage(eventRepository.getEvents(it), true) }
        }
    }

    /**
     * Store a loaded page of events and update the event count. On the first page the
     * requested event is added when it is not part of the list.
     */
    private suspend fun fetchPage(page: PagedCollection<Event>, first: Boolean) {
        // Example: a total of 20, with requested event 7 absent from the first page but returned
        // by getEvent, gives a list ending in event 7 and a count of 21; a null from getEvent
        // leaves the count at 20. No pagination gives a count of 0.
        val pagination = page.pagination
        this.pagination = pagination
        var count = pagination?.total ?: 0
        if (first) {
            eventsLiveData.value = page.collection.toList()
        } else {
            eventsLiveData.appendToList(page.collection)
        }

        if (first) {
            val list = eventsLiveData.value
            if (list != null && list.none { it.id == eventId }) {
                val event = eventId?.let { eventRepository.getEvent(it) }
                if (event != null) {
                    count++
                    eventsLiveData.value = eventsLiveData.value.orEmpty().toMutableList().also { it.add(event) }
                }
            }
        }

        eventCountLiveData.value = count
    }

    /**
     * Starts nothing without pagination, without a next link or while any page job is active, so
     * only one load runs at a time; a filter change cancels it.
     */
    fun loadNextPage() {
        val current = pagination
        if (current != null) {
            val next = current.links.next
            if (next != null && pageJob?.isActive != true) {
                pageJob = viewModelScope.launch {
                    fetchPage(eventRepository.getEventsPage(next), false)
                }
            }
        }
    }

    /**
     * Apply [EventFilterPreset] to the stored event filter
     */
    fun applyPreset(preset: EventFilterPreset) {
        selectedPresetLive.value = preset

        // Only the fields the preset kind owns are replaced; the rest of the current filter, or a
        // default EventFilter when none is held, is kept. For example, a StatusPreset leaves an
        // earlier date range in place.
        val currentFilter = filterFlow.value ?: EventFilter()
        val newFilter = preset.getFilter()

        val filter = when (preset) {
            is SelectionPreset -> {
                // A selection preset narrows the list to its one value and takes start date,
                // period and favourite flag from SelectionBasePreset, not from itself.
                val baseFilter = SelectionBasePreset.getFilter()
                currentFilter.copy(
                    list = listOf(preset.value),
                    startDate = baseFilter.startDate,
                    period = baseFilter.period,
                    isFavorite = baseFilter.isFavorite
                )
            }

            is StatusPreset -> currentFilter.copy(
                status = newFilter.status
            )

            is DefaultPreset -> currentFilter.copy(
                dateRange = null,
                startDate = null,
                period = null,
                tags = newFilter.tags,
                isFavorite = newFilter.isFavorite
            )

            else -> currentFilter.copy(
                dateRange = newFilter.dateRange,
                startDate = newFilter.startDate,
                period = newFilter.period,
                tags = newFilter.tags,
                isFavorite = newFilter.isFavorite,
            )
        }
        // The query always comes from searchQuery, so a preset picked before any search stores a
        // null query.
        val finalFilter = filter.copy(
            query = searchQuery.value
        )

        // No page is loaded here; loading follows from the filterFlow source.
        viewModelScope.launch {
            eventFilterRepository.updateEventFilter(finalFilter)
        }
    }
}
