package app.timetable

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.event.EventHelper
import app.network.CoroutineScopeUtils
import app.profile.RoleSelectionTracker
import app.sync.RaceRepository
import app.sync.TimetableEntryResponse
import app.sync.TimetableRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import network.safeApiCall
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import prefs.EventPreferences

/**
 * The timetable screen: the event's timetable (race starts and event items in time order), its
 * highlights (the items that belong to no race), the live-ticker card for a race under way, and a
 * one-shot message when loading fails. The screen selects the event and starts both loads.
 */
class TimetableViewModel(
    private val context: Context,
    private val raceRepository: RaceRepository,
    private val timetableRepository: TimetableRepository,
    val analytics: RoleSelectionTracker
) : ViewModel() {

    /**
     * The live-ticker card: shown while a race is under way; label is that race's name and icon
     * its sport. noTrackable tells that no race of the event can be followed live.
     */
    data class TickerState(
        val visible: Boolean,
        val noTrackable: Boolean,
        val label: String,
        @DrawableRes val icon: Int,
    )

    /** Where the screen selects the event whose timetable it shows. */
    val eventStore: EventPreferences = EventPreferences

    private val _eventTitle = MutableLiveData<String>()
    val eventTitle: LiveData<String> = _eventTitle

    private val _timetable = MutableLiveData<List<TimetableItem>>()
    val timetable: LiveData<List<TimetableItem>> = _timetable

    private val _highlights = MutableLiveData<List<TimetableItem>>()
    val highlights: LiveData<List<TimetableItem>> = _highlights

    private val _notifications = MutableLiveData<String?>()

    /** Each message once (then null), for the screen to toast. */
    val notifications: LiveData<String?> = _notifications

    /** The race or highlight picked on the map; the screen clears it. */
    val selection = MutableLiveData<TimetableItem?>()

    /** A tap on the map's location button (DispatchFunction0 1 and 2 send it). */
    val locationClickEvent = app.events.SingleEventLiveData<Any?>()

    /** The name of the picked race, for the share and map actions' analytics. */
    val raceName: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(selection) { value = it?.title }
    }

    private val races = MutableLiveData<List<Race>>(emptyList())

    val tickerState: LiveData<TickerState> = MediatorLiveData<TickerState>().apply {
        addSource(races) { value = ticker(it) }
    }

    /** The loaded race with [raceId]; null while it is not loaded, and for -1 (no race). */
    fun race(raceId: Long): LiveData<Race?> = races.map { list -> list.firstOrNull { it.id == raceId } }

    /** Hides the ticker card until the races change again. */
    fun removeTicker() {
        val ticker = tickerState as MediatorLiveData<TickerState>
        ticker.value = ticker.value?.copy(visible = false)
    }

    /** Refreshes the event's races, then builds the ticker from them. */
    suspend fun loadRaces(eventId: Long) {
        _eventTitle.value = EventHelper.getEventName()
        val result = raceRepository.refreshRaces()
        CoroutineScopeUtils.handleResult(result)
        val loaded = CoroutineScopeUtils.getOrNull(result)
        if (loaded == null) {
            notify(R.string.timetable_load_failed)
        } else {
            races.value = loaded.filter { it.eventId == eventId }
        }
    }

    /** Loads the timetable as of now; a failed request keeps what is shown and tells so once. */
    suspend fun loadHighlights(eventId: Long) {
        val result = safeApiCall { timetableRepository.syncTimetable(System.currentTimeMillis()) }
        CoroutineScopeUtils.handleResult(result)
        val entries = CoroutineScopeUtils.getOrNull(result)
        if (entries == null) {
            notify(R.string.timetable_load_failed)
            return
        }
        val items = entries.sortedBy { it.startTime }.map(::toItem)
        _timetable.value = items
        _highlights.value = items.filter { it.raceId == null }
    }

    /** A race line tapped on the map selects that race's start. */
    fun openRaceTicker(raceId: Long) {
        selection.value = _timetable.value?.firstOrNull { it.raceId == raceId }
    }

    /** A highlight tapped on the map selects it. */
    fun openHighlightTicker(index: Int) {
        selection.value = _highlights.value?.getOrNull(index)
    }

    private fun toItem(entry: TimetableEntryResponse) = TimetableItem(
        title = entry.title.orEmpty(),
        subtitle = entry.location.orEmpty(),
        time = entry.startTime,
        icon = if (entry.raceId != null) Icon.START else Icon.CLOCK,
        raceId = entry.raceId,
    )

    private fun ticker(races: List<Race>): TickerState {
        val live = races.firstOrNull { it.isLive || it.state == RaceState.DURING }
        val sport = WeatherForecastSport.entries.firstOrNull { it.key == live?.sport?.name?.lowercase() }
        return TickerState(
            visible = live != null,
            noTrackable = races.none { it.isLive },
            label = live?.name.orEmpty(),
            icon = (sport ?: WeatherForecastSport.RUNNING).resId,
        )
    }

    private fun notify(message: Int) {
        _notifications.value = context.getString(message)
        _notifications.value = null
    }
}
