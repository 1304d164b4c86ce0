package eventfilter

import androidx.lifecycle.MediatorLiveData
import events.EventTrigger
import app.bridge.FunctionObserver
import app.sync.EventFilterRepository
import base.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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

    /** Stores the empty filter; the stored filter's change then updates items. */
    fun clearFilters() {
        viewModelScope.launch { eventFilterRepository.saveEventFilter(EventFilter()) }
    }
}
