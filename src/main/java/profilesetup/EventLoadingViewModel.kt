package profilesetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.sync.EventRepository
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant

/**
 * The profile setup graph's shared view model (profile_setup_graph): loads the event of the
 * participant record a setup page found (a scanned or entered start number).
 */
class EventLoadingViewModel(private val eventRepository: EventRepository) : BaseViewModel() {
    private val _event = MutableLiveData<Event?>()
    val event: LiveData<Event?> = _event

    fun loadEventWithRecord(record: Participant) {
        val eventId = record.event?.id ?: return
        viewModelScope.launch { _event.value = eventRepository.getEvent(eventId) }
    }
}
