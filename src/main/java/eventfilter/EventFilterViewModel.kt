package eventfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import countrydata.CountryRecord
import events.EventTrigger
import app.bridge.FunctionObserver
import app.sync.EventFilterRepository
import base.BaseViewModel
import androidx.lifecycle.viewModelScope
import filtermodel.DateFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Sport

class EventFilterViewModel (

    // Dependencies
    val eventFilterRepository: EventFilterRepository

) : BaseViewModel() {

    // Events
    val events = EventTrigger(3)

    /**
     * This is the same trigger instance as events, under a second name.
     */
    val filterEvents = events

    // Live data
    val items = MediatorLiveData<EventFilter>().apply {
        // Observe the stored filter from the repository
        addSource(eventFilterRepository.observeEventFilter(), FunctionObserver(FilterSourceHandler(this, 0), 6))
    }

    /**
     * This is the same LiveData object as items, not a copy.
     */
    val filterItems = items

    /** The stored filter under the name the filter sheet observes it by. */
    val eventSource2: LiveData<EventFilter> get() = items

    /**
     * The filter sheet's choices: those of the stored filter (its sports and country codes, date
     * range, distance, states), and each changed one.
     */
    val filter = MediatorLiveData<DateFilter>().apply {
        addSource(items) { stored ->
            val list = stored.list.orEmpty()
            value = DateFilter(
                sports = Sport.entries.filter { it.key in list }.ifEmpty { null },
                dateRange = stored.dateRange,
                country = list.firstOrNull { it.matches(Regex("[A-Z]{2}")) }?.let(::CountryRecord),
                distance = stored.distance,
                raceStates = stored.status,
            )
        }
    }

    /** The sheet's changed filter: shown, and stored at once, so the events list reloads with it. */
    fun filter(value: DateFilter) {
        filter.value = value
        val list = value.sports.orEmpty().map { it.key } + listOfNotNull(value.country?.code)
        val stored = (items.value ?: EventFilter()).copy(
            list = list.ifEmpty { null }, dateRange = value.dateRange, distance = value.distance, status = value.raceStates,
        )
        viewModelScope.launch { eventFilterRepository.saveEventFilter(stored) }
    }

    /** Stores the empty filter; the stored filter's change then updates items. */
    fun clearFilters() {
        viewModelScope.launch { eventFilterRepository.saveEventFilter(EventFilter()) }
    }
}
