package app.eventstatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import app.profile.RoleSelectionTracker
import app.sync.EventRepository
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Event
import sections.Section

/**
 * The event detail sheet's view model (EventDetailBottomSheetFragment reads it as
 * eventdetail.EventDetailViewModel), built by SwitchingProvider (case 8). The sheet writes the id
 * of its event into eventInput; the event is loaded, UiChangeObserver kind 7 shows it, and its
 * registration link and the events related to it (same sport or country) follow from it.
 */
class EventStatusViewModel(
    private val eventRepository: EventRepository,
    private val participantsRepository: ParticipantsRepository,
    private val raceRepository: RaceRepository,
    private val roleSelectionTracker: RoleSelectionTracker
) : ViewModel() {

    val eventInput = MutableLiveData<Long>()

    /** The event, or null while it loads or when no event has that id. */
    val event: LiveData<Event?> = eventInput.switchMap { id -> liveData { emit(null); emit(eventRepository.getEvent(id)) } }

    /**
     * The sheet's sections: the registration link. Name, dates, place, description, website,
     * results and the event's app are UiChangeObserver kind 7's header, rows and footer.
     */
    val sections: LiveData<List<Section>> = event.map { event ->
        listOfNotNull(event?.registerUrl?.let { Section(null, null, R.string.event_detail_register, it) })
    }

    /** The other events that share a sport or the country with the event. */
    val relatedEvents: LiveData<List<Event>> = event.switchMap { event ->
        liveData {
            if (event == null) return@liveData emit(emptyList())
            val all = eventRepository.fetchEvents(null).data?.collection.orEmpty()
            emit(all.filter { it.id != event.id && (it.sports.any(event.sports::contains) || it.country == event.country) })
        }
    }

    /** Whether the description is cut, with the show-more button (EventDetailLayoutCallback sets it once laid out). */
    val showMore = MutableLiveData(false)
}
