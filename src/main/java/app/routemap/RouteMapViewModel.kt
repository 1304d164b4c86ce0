/*
 * Holds the route map's state. The chosen race id drives the race, its title and its pois through
 * LiveData switchMap, and these combine with the intro flag and the selected poi into the marker
 * updates the map draws. Route progress, weather, race summary, map view mode, ticker and GPS
 * status sit in MutableStateFlows, written by its own methods and by extensions such as loadRoute
 * and updateRaceSummary. Construction starts the participants refresh and, when enabled, a weather
 * fetch; it also records that the tracking intro was shown for the current event and selects a
 * race passed as the raceId argument.
 */
package app.routemap

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.google.android.gms.maps.model.Marker
import livedata.combineLatest as combinePair
import common.combineTriple
import app.event.EventHelper
import extensions.put
import extensions.readOnly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.events.SingleEventLiveData
import app.ui.chips.MarkerUpdate
import app.ui.chips.Placeholder
import model.RaceSummary
import app.ui.chips.RouteStarted
import app.ui.chips.CurrentWeather as Weather
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.global.Feature
import prefs.EventPreferences
import app.profile.RoleSelectionTracker
import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository
import app.ui.chips.GpsSessionEvent
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.WeatherForecastRepository
import java.util.ArrayList
import java.util.Date

class RouteMapViewModel(
    handle: SavedStateHandle,
    val context: Context,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    val weatherRepository: WeatherForecastRepository,
    val roleSelectionTracker: RoleSelectionTracker,
    /** The own device's GPS tracking, whose running session the map follows (RouteMapProfileCollector). */
    val trackingRepository: GpsSessionSource
) : BaseViewModel() {

    /**
     * Set when loadRoute starts a route and cleared when RouteMapObserver's type 1 handles a
     * hidden state.
     */
    var routeActive = false
    lateinit var selectionState: Job
    val trackingEnabled = true
    val savedState: CoroutineScope = viewModelScope
    /**
     * Creation time in epoch milliseconds.
     */
    val openedAt = Date().time

    // Optional "raceId" argument; -1 means no race was passed
    private val raceIdArg: Long? =
        (if (handle.contains("raceId")) {
            // A present key with a null value throws IllegalArgumentException, and an absent key
            // becomes -1. takeIf then turns -1 into null, so 7 stays 7, while both absent and -1
            // give null and init selects no race.
            handle.get<Long>("raceId")
                ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
        } else {
            -1L
        }).takeIf { it != -1L }

    // Intro dialog

    private val trackingIntroState = MutableLiveData(false)

    /**
     * Read-only view of trackingIntroState, which init sets to true only when this event's intro
     * was not yet recorded.
     */
    val trackingIntroShown = trackingIntroState.readOnly()

    // Events

    val routeEvents = SingleEventLiveData<Unit>()
    val events = routeEvents

    // Race and selection

    val raceIdFlow = MutableLiveData<Long>()

    /**
     * Each new race id switches to that race's repository source, and distinctUntilChanged drops a
     * race equal to the one just emitted.
     */
    val race = raceIdFlow.switchMap { raceId ->
        raceRepository.race(raceId)
    }.distinctUntilChanged()

    /**
     * Null while no race is loaded.
     */
    val raceTitle = race
        .map { it?.name }

    /**
     * Map markers that RouteMapObserver removes and refills on each marker update; clearing this
     * list alone would leave the markers drawn on the map.
     */
    val markers = ArrayList<Marker>()

    val selectedPoiId = MutableLiveData<Poi?>()

    // Map UI

    val introFlag = MutableLiveData(true)

    /**
     * Pois pass through only while the race is non-null, so an id whose race has not loaded yields
     * an empty list: five pois with a null race give no markers. A null introFlag counts as false
     * and a null poi list as empty.
     */
    val mapUiState =
        combineTriple(
            introFlag,
            combinePair(
                raceIdFlow.switchMap { raceId -> raceRepository.pois(raceId) },
                race.map { it != null }
            ).map { if (it.second == true) it.first.orEmpty() else emptyList() },
            selectedPoiId
        ).map {
            // distinctUntilChanged drops an update equal to the previous one, which spares a
            // marker rebuild.
            MarkerUpdate(it.first == true, it.second.orEmpty(), it.third)
        }.distinctUntilChanged()

    /**
     * Null means no route is running; loadRoute sets RouteStarted, and the observer's type 1
     * resets it to null.
     */
    val routeStateFlow = MutableStateFlow<Placeholder?>(null)
    val routeStateEmitter = routeStateFlow.asLiveData()
    /**
     * True only while the state is RouteStarted; RouteStopped and null both give false.
     */
    val routeStatus = routeStateEmitter.map { it is RouteStarted }

    val races = raceRepository.races.distinctUntilChanged()

    /**
     * Current weather, filled in by the init fetch when the weather feature is enabled.
     */
    val routeFlow = MutableStateFlow<Weather?>(null)
    val readOnlyRoute = routeFlow.asStateFlow()

    val poiFlow = MutableStateFlow<RaceSummary?>(null)
    val readOnlyPoi = poiFlow.asStateFlow()

    /**
     * Starts at TOP_DOWN and is reset to it by loadRoute.
     */
    val mapViewModeFlow = MutableStateFlow(MapViewMode.TOP_DOWN)

    /** The view mode under the name the map settings buttons read. */
    val mapViewMode get() = readOnlyMapViewMode

    /** The ticker card shown over the map (null: none); removeTicker closes it. */
    val ticker = MutableStateFlow<app.model.TickerState?>(null)

    fun removeTicker() {
        ticker.value = null
    }

    /** The own device's GPS status on this map; GpsActive once own locations arrive. */
    val gpsStatus = MutableStateFlow<app.model.GpsStatus?>(null)
    val readOnlyMapViewMode = mapViewModeFlow.asStateFlow()

    /** The collection of the own GPS session (RouteMapProfileCollector), in the view model's scope. */
    var trackerJob: Job? = null
    val scope: CoroutineScope get() = viewModelScope

    /** The own GPS session as it changes: a Started session is GpsActive, none GpsInactive. */
    fun onTrackerMessage(message: GpsSessionEvent?) {
        // Any mapped result other than true, including null, sets GpsInactive.
        gpsStatus.value = if (MapperFunction(12)(message) == true) app.model.GpsActive else app.model.GpsInactive
    }

    /** The view mode as the route map's location callback reads it (modeState.flow). */
    val modeState = state.FlowState(readOnlyMapViewMode)

    /** The view mode the route map follows (RouteMapStateCollector). */
    val stateFlow get() = readOnlyMapViewMode

    /**
     * Both refreshes run as separate coroutines, so neither waits for the other or for the intro
     * and race steps below, which run synchronously during construction.
     */
    init {
        viewModelScope.launch {
            participantsRepository.refresh()
        }

        if (Feature.WEATHER.isEnabled()) {
            viewModelScope.launch {
                // Without a current event, the fetch uses latitude and longitude 0.0; a null
                // forecast keeps the previous value.
                val forecast = weatherRepository.refreshCurrentWeather(
                    EventHelper.currentEvent.value?.latitude ?: 0.0,
                    EventHelper.currentEvent.value?.longitude ?: 0.0,
                    60
                )
                if (forecast != null) {
                    routeFlow.value = forecast
                }
            }
        }

        val eventId = EventHelper.eventId

        // Shown event ids are written as one ';'-joined string under tracking_intro_shown. With
        // 3;5 stored and event 7, the string becomes 3;5;7 and the intro flag turns true once; for
        // event 5, nothing is written and the flag stays false.
        val shownEventIds = EventPreferences
            .trackingIntroShownIds()
            .toMutableList()

        if (!shownEventIds.contains(eventId)) {
            shownEventIds.add(eventId)
            val editor = EventPreferences.defaultPreferences.edit()
            editor.put("tracking_intro_shown" to shownEventIds.joinToString(";"))
            // apply writes asynchronously, and the id is recorded during construction, before the
            // intro is displayed.
            editor.apply()
            trackingIntroState.value = true
        }

        if (raceIdArg != null) {
            selectRace(raceIdArg)
        }
    }

    /**
     * Ignores negative ids, -1 included. A valid id is saved as the selected race and set on
     * raceIdFlow, which reloads race, title and pois. Setting the same id again still re-emits on
     * raceIdFlow, and distinctUntilChanged on race absorbs an unchanged race.
     */
    fun selectRace(raceId: Long) {
        if (raceId > -1L) {
            EventPreferences.saveSelectedRaceId(raceId)
            raceIdFlow.value = raceId
        }
    }
}
