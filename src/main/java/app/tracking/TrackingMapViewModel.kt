package app.tracking

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map as mapFlow
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.Marker
import app.ui.chips.CurrentWeather
import app.ui.chips.GpsSessionEvent
import app.ui.chips.MarkerUpdate
import app.ui.chips.Placeholder
import app.sync.GpsSessionSource
import livedata.LiveDataCombiner
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Race
import tracking.PassingAnimationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.global.Feature

import base.BaseViewModel
import app.event.EventHelper
import app.events.SingleEventLiveData as EventQueue
import extensions.debounce
import extensions.put
import extensions.toMediatorLiveData
import livedata.combineLatest
import common.combineTriple as combineLatest3
import tracking.MapController
import prefs.EventPreferences
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.WeatherForecastRepository
import app.profile.RoleSelectionTracker

/**
 * Screen state for the tracking map: the selected race, participant and POI, overlay visibility,
 * and the live participant and passing streams derived from the race id.
 */
class TrackingMapViewModel(
    savedStateHandle: SavedStateHandle,
    val context: Context,
    val profileRepository: ProfileRepository,
    private val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    private val livePassingRepository: LivePassingRepository,
    private val weatherRepository: WeatherForecastRepository,
    val mapController: MapController,
    private val follow: RoleSelectionTracker,
    val gpsSessionSource: GpsSessionSource,
) : BaseViewModel() {

    var refreshJob: Job? = null

    var isInitialized = false

    var updateJob: Job? = null

    val isTrackingEnabled = true

    // Validates the navigation arguments and returns the passed race id, if any
    private val raceIdArgument: Long? = run {
        // Only raceId is returned. participantId and isFromTile are checked here so that a key
        // present with a null value fails at construction.
        if (savedStateHandle.contains("participantId") && savedStateHandle.get<Long>("participantId") == null) {
            throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        }
        // -1 means no race was passed. An absent key keeps it, and init then skips selectRace.
        var raceId = -1L
        if (savedStateHandle.contains("raceId")) {
            raceId = savedStateHandle.get<Long>("raceId")
                ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
        }
        if (savedStateHandle.contains("isFromTile") && savedStateHandle.get<Boolean>("isFromTile") == null) {
            throw IllegalArgumentException("Argument \"isFromTile\" of type boolean does not support null values")
        }
        raceId.takeIf { it != -1L }
    }

    val coroutineScope = viewModelScope

    val createdAt = Date().time

    private val profile = profileRepository.getProfile()

    private val showTrackingIntroSource = MutableLiveData(false)
    val showTrackingIntro = showTrackingIntroSource.toMediatorLiveData()

    val eventQueue = EventQueue<Unit>()

    private val _selectedParticipantId = MutableLiveData<Long?>()
    val selectedParticipantId = _selectedParticipantId

    val participantSelection = MediatorLiveData<Long?>().apply {
        addSource(selectedParticipantId) { value = it }
    }

    private val _raceId = MutableLiveData<Long>()

    /**
     * switchMap subscribes to the repository again for each new race id. distinctUntilChanged
     * drops re-emissions of an equal race.
     */
    val race = _raceId.switchMap { raceRepository.getRace(it) }.distinctUntilChanged()

    /** The route playback shown over the map: RouteStarted while it plays, RouteStopped, or null. */
    val raceState = MutableStateFlow<Placeholder?>(null)

    val participantIds = ArrayList<Long>()

    private val _selectedPoi = MutableLiveData<Poi?>()

    val isOverlayVisible = MutableLiveData(true)

    /**
     * The overlay shows only when the visible flag is true, the race is live and has passings, and
     * no POI is selected. A null flag or live state counts as false.
     */
    val overlayState = combineLatest3(
        isOverlayVisible,
        combineLatest(
            _raceId.switchMap { livePassingRepository.hasLivePassings(it) },
            race.map { it?.isLive == true }
        ).map { (hasPassings, isLive) -> hasPassings == true && isLive == true },
        _selectedPoi
    ).map { (visible, showPassings, poi) -> visible == true && showPassings == true && poi == null }.distinctUntilChanged()

    private val _liveParticipants = MutableStateFlow<List<Participant>?>(null)
    val liveParticipants = _liveParticipants.asLiveData()

    /**
     * distinctUntilChanged before switchMap stops a repeated selectRace with the same id from
     * subscribing to the repository again.
     */
    private val trackedParticipants = _raceId.distinctUntilChanged()
        .switchMap { participantsRepository.getTrackedParticipants(it) }
        .distinctUntilChanged()

    /**
     * Once the live list is non-null it replaces the tracked list. The 250 ms debounce merges
     * bursts from both sources into one emission.
     */
    val participants = combineLatest(trackedParticipants, liveParticipants)
        .map { (tracked, live) -> live ?: tracked }
        .debounce(viewModelScope, 250L)

    val hasLiveParticipants = liveParticipants.map { it != null }

    val races = raceRepository.getRaces().distinctUntilChanged()

    private val livePassingsSource = _raceId.switchMap { livePassingRepository.getLivePassings(it) }

    val participantCache = LinkedHashMap<Long, Participant>()

    /**
     * Passings stay null until the race has loaded. The 300 ms debounce limits map redraws.
     */
    val livePassings = combineLatest(race, livePassingsSource)
        .map { (race, passings) -> if (race == null) null else passings }
        .debounce(viewModelScope, 300L)
        .asFlow()

    val isRegistered = combineLatest(profile, race)
        .map { (profile, race) -> participantsRepository.isRegistered(profile, race) }

    /**
     * Looked up only in the live list, so this is null without live data or when the id is not in
     * that list.
     */
    val selectedParticipant = combineLatest(participantSelection, liveParticipants)
        .map { (id, participants) -> participants?.firstOrNull { it.id == id } }

    val participantsWithPassings = combineLatest(trackedParticipants, livePassings.asLiveData())
        .map { (participants, passings) -> livePassingRepository.withPassings(participants, passings) }

    private val _focusedParticipant = MutableStateFlow<Participant?>(null)
    val focusedParticipant = _focusedParticipant.asStateFlow()

    private val _focusedPoi = MutableStateFlow<Poi?>(null)
    val focusedPoi = _focusedPoi.asStateFlow()

    private val _mapViewMode = MutableStateFlow(MapViewMode.TOP_DOWN)

    /** The ticker card shown over the map (null: none); removeTicker closes it. */
    val ticker = MutableStateFlow<app.model.TickerState?>(null)

    fun removeTicker() {
        ticker.value = null
    }

    /** The own device's GPS status on this map; GpsActive once own locations arrive. */
    val gpsStatus = MutableStateFlow<app.model.GpsStatus?>(null)
    val mapViewMode = _mapViewMode.asStateFlow()

    init {
        viewModelScope.launch {
            // Keeps the selection in step with taps made on the map itself.
            mapController.selectedParticipant.collect { _selectedParticipantId.value = it }
        }

        if (Feature.WEATHER.isEnabled()) {
            viewModelScope.launch {
                weatherRepository.refresh()
            }
        }

        // The intro is shown at most once per event id. Shown ids are stored as one ";"-joined
        // string under "tracking_intro_shown".
        if (!Feature.ROUTE.isEnabled() || Feature.LIVE_TRACKING.isEnabled()) {
            val shownIds = EventPreferences.shownIds.toMutableList()

            // Remember that the tracking intro has been shown for this event
            if (!shownIds.contains(EventHelper.getEventId())) {
                shownIds.add(EventHelper.getEventId())
                val editor = EventPreferences.defaultPreferences.edit()
                editor.put("tracking_intro_shown" to shownIds.joinToString(";"))
                editor.apply()
                showTrackingIntroSource.value = true
            }
        }

        raceIdArgument?.let { selectRace(it) }
    }

    /**
     * -1L clears the selection. A value equal to the current one returns before the map controller
     * is called.
     */
    fun setSelectedParticipant(participantId: Long?) {
        if (participantId == selectedParticipantId.value) return

        // Select the participant on the map
        mapController.setSelected(if (participantId == -1L) null else participantId)

        _selectedParticipantId.value = if (participantId == -1L) null else participantId
    }

    /**
     * Negative ids are ignored. An accepted id is also saved to EventPreferences.raceId.
     */
    fun selectRace(raceId: Long) {
        if (raceId > -1L) {
            EventPreferences.raceId = raceId
            _raceId.value = raceId
        }
    }

    fun selectPoi(poi: Poi?) {
        _selectedPoi.value = poi
    }

    /**
     * -1L and null leave the current selection and view mode unchanged.
     */
    fun onParticipantClicked(id: Long?) {
        // Convert -1L to null
        val normalizedId = if (id == -1L) null else id

        normalizedId?.let { participantId ->
            // Update the selected participant
            _selectedParticipantId.value = participantId

            // Switch to top-down view mode
            mapController.setViewMode(MapViewMode.TOP_DOWN)
        }
    }

    /** The map's view mode and the followed participant, under the names the route playback reads. */
    val viewModeState get() = _mapViewMode
    val participantIdState = MutableLiveData<Long?>(savedStateHandle.get<Long>("participantId")?.takeIf { it != -1L })

    /** The analytics sender, under the names the map screen and its helpers read it by. */
    val tracker: RoleSelectionTracker get() = follow
    val gpsSettings: RoleSelectionTracker get() = follow

    /** The selected race, under the names the map's helpers read it by. */
    val selectedRace: LiveData<Race?> get() = race
    val raceLive: LiveData<Race?> get() = race

    /**
     * The participants the map shows: their passing infos are loaded from them (topStatus). The
     * null that participants holds until the tracked ones are read is not handed on.
     */
    val topStatus: LiveData<List<Participant>> = MediatorLiveData<List<Participant>>().apply {
        addSource(participants) { list -> if (list != null) value = list }
    }

    /** The participant cards of the pager, with their passing info. */
    val mapMode = MutableLiveData<List<ParticipantPassingInfo>>()

    /** True when the race has no tracked participants: the map offers to find some. */
    val gpsStatusState: LiveData<Boolean> = participants.map { it.isNullOrEmpty() }

    /** The race select's title: the selected race's name. */
    val participantState: LiveData<String?> = race.map { it?.name }

    /** The participant pager shows while there are participants. */
    val mapPosition: LiveData<Boolean> = participants.map { !it.isNullOrEmpty() }

    /** Marker taps select participants and POIs while true. */
    val selectedIdLive: LiveData<Boolean> = MutableLiveData(true)

    /** The selected participant (TrackingMapCallback kind 10 hands it to the GPS view model). */
    val statusText: LiveData<Participant?> get() = selectedParticipant

    /** Whether the POI markers show (the POI button toggles it). */
    val showTopDown = MutableLiveData(false)

    /** The POI markers to draw: shown or not, the race's POIs and the selected one. */
    val poiMarkerState: LiveData<MarkerUpdate> = combineLatest3(
        showTopDown,
        _raceId.switchMap { raceRepository.pois(it) },
        _selectedPoi,
    ).map { (visible, pois, poi) -> MarkerUpdate(visible == true, pois.orEmpty(), poi) }

    /** The POI markers drawn on the map. */
    val poiMarkers = ArrayList<Marker>()
    val markers: List<Marker> get() = poiMarkers

    /** The participant markers on the map, rebuilt after a pause. */
    val markerCache get() = mapController.markers

    /** The route playback as LiveData, for the map's observer. */
    val raceStateFlow: LiveData<Placeholder?> = raceState.asLiveData()
    val trackingEvents get() = raceState

    /** A stop of the route playback waits; a reload of the race's route may follow. */
    var stopRequested = false
    var raceReloadEnabled = true

    /** The follow prompt's state; cleared with the race. */
    val followState = MutableLiveData<Any?>()

    /** Marks whether the GPS popup is due (TrackingMapStateMapper sets it for a Started state). */
    val selectedIdState = MutableLiveData<Boolean>()

    /** The camera following, paused while the user moves the map. */
    val cameraFollow = app.camera.CameraFollow()

    /** The participant the user tracks themself as: the profile's participant in the selected race. */
    val trackedParticipant: LiveData<Participant?> = combineLatest(profile, race)
        .map { (profile, race) -> profile?.participant?.takeIf { race != null && it.race_id == race.id } }

    /** Location switched off while tracking (the GPS-disabled state). */
    val gpsDisabled = MutableLiveData(false)

    /** The own GPS tracking state: TrackingMapStateMapper kind 2 over GPS, participant, race and session. */
    val trackingStateLive: LiveData<TrackingState> = LiveDataCombiner.combine4(
        gpsDisabled,
        trackedParticipant,
        race,
        gpsSessionSource.activeSession,
    ).map { TrackingMapStateMapper(this, 2)(it) as TrackingState }

    /** The last passing drawn per participant, and the polling job the next change cancels. */
    val lastPassings = LinkedHashMap<Long, LivePassing>()
    var pollingJob: Job? = null

    /** The markers' data: the race's path and loops with its live passings (ReplayMapper kind 21). */
    val trackingState: Flow<TrackingData> = combine(race.asFlow().filterNotNull(), livePassings) { race, passings ->
        app.shader.ReplayMapper(21).invoke(Pair(race, passings)) as TrackingData
    }

    /** The current weather at the event, for the wind overlay and the weather panel. */
    val currentWeather = MutableStateFlow<CurrentWeather?>(null)
    val topDown: Flow<CurrentWeather?> get() = currentWeather

    /** The daily forecast at the event (today first), for the forecast chip. */
    val weatherForecast = MutableStateFlow<List<app.ui.chips.DailyWeather>>(emptyList())

    init {
        if (Feature.WEATHER.isEnabled()) {
            viewModelScope.launch {
                val event = EventHelper.currentEvent.value
                val latitude = event?.latitude ?: 0.0
                val longitude = event?.longitude ?: 0.0
                // Weather is an extra over the map: without it the map shows none.
                runCatching { currentWeather.value = weatherRepository.getCurrentWeather(latitude, longitude) }
                runCatching { weatherForecast.value = weatherRepository.getDailyForecasts(latitude, longitude) }
            }
        }
    }

    /** The weather panel shows while true. */
    val weatherInfoVisible = MutableLiveData(Feature.WEATHER.isEnabled())

    /** The live refresh of the race's participants and passings while the map is in front. */
    val liveUpdates = LiveUpdates()

    inner class LiveUpdates {
        private var job: Job? = null

        /** Refreshes the selected race's participants now and every 30 seconds, anew for each race, until stop(). */
        suspend fun start() {
            stop()
            job = coroutineContext[Job]
            _raceId.asFlow().collectLatest { raceId ->
                while (coroutineContext.isActive) {
                    runCatching { participantsRepository.loadParticipants(raceId) }
                    delay(30_000L)
                }
            }
        }

        fun stop() {
            job?.cancel()
            job = null
        }
    }

    /** With no race chosen, the race of the stored selection or else the event's first race. */
    suspend fun selectFollowedRace() {
        if (_raceId.value != null) return
        val stored = EventPreferences.raceId ?: -1L
        val raceId = if (stored > -1L) stored else races.asFlow().first { it.isNotEmpty() }.first().id
        selectRace(raceId)
    }

    /** The passing info of each participant for the pager cards. */
    suspend fun loadParticipantInfo(participants: List<Participant>) {
        mapMode.value = participants.map { participant ->
            val progress = participant.computeProgress()
            ParticipantPassingInfo(participant, null, participant.state == nu.veldezo.event_core.data.model.ParticipantState.BEFORE, progress.distance)
        }
    }

    fun selectParticipant(participantId: Long) = setSelectedParticipant(participantId)

    fun setSelectedItem(poi: Poi?) = selectPoi(poi)

    /** Selects the participant and follows its marker (null or a missing marker: no camera move). */
    fun focusParticipant(participantId: Long?) {
        if (participantId == null) return
        mapController.selectParticipant(participantId)
    }

    fun animateMarker(state: PassingAnimationState) = mapController.animateMarker(state)

    /** A race route polyline tapped: that race is selected. */
    fun openRaceTicker(raceId: Long) = selectRace(raceId)

    /** A highlight of the route tapped: the camera follows the selected participant again. */
    fun openHighlightTicker(index: Int) {
        cameraFollow.isUserInteracting = false
    }

    /** Follows the state's own GPS session while it is shown (the previous one's job is cancelled). */
    suspend fun observeTrackingState(state: TrackingState) {
        updateJob = coroutineContext[Job]
        gpsStatus.value = app.model.GpsActive
    }
}
