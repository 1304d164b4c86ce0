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

    val raceState = race.map { it?.state }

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

    fun selectPoi(poi: Poi) {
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
}
