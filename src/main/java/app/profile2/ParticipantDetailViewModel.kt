package app.profile2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import event.SingleLiveEvent
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import livedata.LiveDataCombiner
import livedata.Quadruple
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Split
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportSplits
import java.time.Duration
import stats.ParticipantStats
import mapping.StaticMapper
import tracking.MapController
import nu.veldezo.event_core.feature.tracking.MapViewMode
import payments.InAppPaymentsApi
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import network.handleResult
import app.profile.RoleSelectionTracker
import util.LiveDataExtensions

class ParticipantDetailViewModel(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val sessionStore: RoleSelectionTracker,
    val inAppPaymentsApi: InAppPaymentsApi,
    val livePassingRepository: LivePassingRepository,
    val raceRepository: RaceRepository,
    val mapController: MapController
) : BaseViewModel() {
    val participantKey: ParticipantKey
    val participantId: Long

    /**
     * This block must stay above the property initializers, which run in declaration order and
     * read participantId.
     */
    init {
        // A missing key and a stored null both throw, so participantId always has a value.
        if (!handle.contains("participantId")) {
            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
        val id = handle.get<Long>("participantId")
            ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        participantKey = ParticipantKey(id)
        participantId = id
    }

    val profile = profileRepository.getProfile()

    /** Set by the after page's action button (ActionClickListener 0). */
    val actionRequested = androidx.lifecycle.MutableLiveData<Boolean>()

    /**
     * distinctUntilChanged stops the switchMaps below from restarting when an equal participant is
     * emitted again.
     */
    val participant = participantsRepository.getParticipant(participantId).distinctUntilChanged()

    val participantLive = participant.switchMap(ParticipantDetailMapper<Participant?, LiveData<Participant?>>(this, 0)).distinctUntilChanged()

    val profileLive = participant.switchMap(ParticipantDetailMapper<Participant?, LiveData<Any?>>(this, 1))

    val passingLive = MediatorLiveData<Any?>()

    val passing: MutableLiveData<Any?> = passingLive

    val rankLive = participant.switchMap(ParticipantDetailMapper<Participant?, LiveData<Any?>>(this, 2))

    val combinedLive = LiveDataCombiner.combine(participant, rankLive)

    val mapSelection: MutableStateFlow<Any?>
    val raceState: LiveData<*>
    val chaseState: LiveData<*>

    /** Set once the stored profile is loaded (ProfileLoadedCoroutine); chaseState is set without one. */
    val finishState = MutableLiveData<Boolean>()
    val liveState: LiveData<*>
    val _navigationEvent: SingleLiveEvent<Any?>
    val navigationEvent: SingleLiveEvent<Any?>
    val _messageEvent: SingleLiveEvent<Any?>
    val messageEvent: SingleLiveEvent<Any?>
    val _dialogEvent: SingleLiveEvent<Any?>
    val dialogEvent: SingleLiveEvent<Any?>
    val errorEvent: SingleLiveEvent<Any?>
    val cache: LinkedHashMap<Any, Any>
    val debouncedSelection: Flow<*>
    val participantStatus: LiveData<*>

    /**
     * These jobs start null; loadJob holds the handle to the load launched in init.
     */
    var pollJob: Job? = null
    var refreshJob: Job? = null
    var loadJob: Job? = null

    /**
     * This block runs after the properties above, so participant, rankLive and profile already
     * exist.
     */
    init {
        val passings = livePassingRepository.getPassings(participantId)
        // The map selection starts as null, meaning nothing is selected.
        mapSelection = MutableStateFlow(null)
        val selection = mapSelection.asStateFlow()
        LiveDataCombiner.combine(participant.switchMap(ParticipantDetailMapper<Participant?, LiveData<Any?>>(this, 3)), selection.filterNotNull().asLiveData())
            .map(StaticMapper<Pair<Any?, Any>, Any?>(26))
        raceState = LiveDataCombiner.combine4(passings, participant, rankLive, selection.asLiveData())
            .map(ParticipantDetailMapper<Quadruple<List<LivePassing>, Participant?, Any?, Any?>, Any?>(this, 4))
        chaseState = LiveDataCombiner.combine(
            participant,
            LiveDataCombiner.combine(profile, participant).map(ParticipantDetailMapper<Pair<Profile?, Participant?>, Boolean>(this, 5))
        )
        liveState = profile.map(StaticMapper<Profile?, Boolean>(27))
        _navigationEvent = SingleLiveEvent(3)
        navigationEvent = _navigationEvent
        _messageEvent = SingleLiveEvent(3)
        messageEvent = _messageEvent
        _dialogEvent = SingleLiveEvent(3)
        dialogEvent = _dialogEvent
        errorEvent = SingleLiveEvent(3)
        cache = LinkedHashMap()
        // Changes to the selection or passings are debounced by 300 ms, so a burst of changes
        // yields one emission.
        debouncedSelection = LiveDataExtensions.debounce(
            LiveDataCombiner.combine(selection.asLiveData(), passings).map(StaticMapper<Pair<Any?, List<LivePassing>>, List<LivePassing>>(28)),
            viewModelScope,
            300L
        ).asFlow()
        participantStatus = participant.map(ParticipantDetailMapper<Participant?, Any>(this, 6))
        mapController.setViewMode(MapViewMode.CHASE)
        // Both fetches run concurrently in viewModelScope and are not awaited, so init returns
        // before they finish.
        viewModelScope.launch { handleResult(raceRepository.refreshRaces()) }
        viewModelScope.launch { handleResult(participantsRepository.refreshParticipant(participantId)) }
        if (loadJob == null) {
            loadJob = viewModelScope.launch { loadParticipantData() }
        }
        viewModelScope.launch { handleResult(livePassingRepository.fetchPassings(participantId)) }
        // The latest passing, while a page observes it.
        passingLive.addSource(participantPassings) { passingLive.value = it.maxByOrNull { passing -> passing.time } }
    }

    /** The analytics sender, under the name the detail sheet logs through (analytics.tracker.track). */
    val analytics: RoleSelectionTracker
        get() = sessionStore

    /** The participant the sheet shows; the follow button acts on its current value. */
    val participantResult: LiveData<Participant?>
        get() = participantLive

    /** Whether the user follows the participant shown. */
    val isUserFollowing: LiveData<Boolean> = participant.map { it?.is_following == true }

    /** True while a follow request of the sheet runs. */
    val followInProgress = MutableLiveData(false)

    /** The participant's current position in the race; null before the start or without one. */
    val overallRank: LiveData<Int?> = participant.map { it?.current_position }

    /**
     * The participant's rank among its gender and its age group, the indexes and times of its
     * laps and its fastest 100 m lap. The participant model carries none of these yet, so they
     * stay empty.
     */
    val genderRank: LiveData<Int?> = MutableLiveData(null)
    val ageGroupRank: LiveData<Int?> = MutableLiveData(null)
    val lapIndexes: LiveData<List<Int>> = MutableLiveData(emptyList())
    val lapsData: LiveData<List<Long>> = MutableLiveData(emptyList())
    val fastest100Lap: LiveData<Long?> = MutableLiveData(null)

    /** Stops the participant's polling and refreshing (the detail sheet does when it pauses). */
    val refresher = Refresher()

    inner class Refresher {
        fun stop() {
            pollJob?.cancel()
            pollJob = null
            refreshJob?.cancel()
            refreshJob = null
        }
    }

    /** The participant's passings, oldest first, as stored (init fetches them). */
    val participantPassings: LiveData<List<LivePassing>>
        get() = livePassingRepository.getPassings(participantId).map { list -> list.sortedBy { it.time } }

    /** The participant with its distance and time at its latest passing (null before its first). */
    val statsLive: LiveData<Pair<Participant, ParticipantStats?>> by lazy {
        LiveDataCombiner.combine(participant, participantPassings).switchMap { (p, passings) ->
            val last = passings.lastOrNull()
            val stats = if (p == null) null else last?.let { ParticipantStats(it.loop.distance, Duration.between(p.ranking_start ?: p.start, it.time), p) }
            MutableLiveData<Pair<Participant, ParticipantStats?>>().apply { if (p != null) value = p to stats }
        }
    }

    /** The during page's tracker: the racing participant and its stats so far. */
    val trackerLive: LiveData<Pair<Participant, ParticipantStats?>>
        get() = statsLive

    /** The participant's state (paused, did not finish...), which the pages show beside its passing. */
    val passingStatusLive: LiveData<ParticipantState?> = participant.map { it?.state }

    /** The finished participant whose result the after page shows, and whose positions its ranking row. */
    val resultLive: LiveData<Participant?>
        get() = participantLive
    val rankingLive: LiveData<Participant?>
        get() = participantLive

    /**
     * The participant's splits, one SportSplits for the race's sport: from one passing to the next,
     * the loop passed, the time it took, how much of the race is done and the leg's length.
     */
    val splitsLive: LiveData<List<SportSplits>> by lazy {
        LiveDataCombiner.combine(participant, participantPassings).map { (p, passings) ->
            var time = p?.ranking_start ?: p?.start
            var distance = 0.0
            val splits = passings.mapNotNull { passing ->
                val leg = passing.loop.distance - distance
                if (leg <= 0.0 || time == null) return@mapNotNull null
                val split = Split(passing.loop.name, Duration.between(time, passing.time), passing.loop.distance / (p?.race_distance ?: 0.0).coerceAtLeast(1.0), leg)
                time = passing.time
                distance = passing.loop.distance
                split
            }
            if (splits.isEmpty()) emptyList() else listOf(SportSplits(p?.race?.sport ?: Sport.UNKNOWN, null, splits))
        }
    }

    /** The sports of a multisport race (none for a race of one sport) with the race state. */
    val multiSportLive: LiveData<Pair<List<SportSplits>, RaceState>> by lazy {
        LiveDataCombiner.combine(splitsLive, participant).map { (splits, p) ->
            (if (splits.size > 1) splits else emptyList()) to (p?.state?.raceState ?: RaceState.BEFORE)
        }
    }

    /** Whether plus is bought for the participant, which the compare button needs. */
    val compareLive: LiveData<Boolean> = participant.map { it?.tracx_plus == true }

    /** The participant's personal links, the pages' shortcut cards. */
    @Suppress("UNCHECKED_CAST")
    val shortcuts: LiveData<List<ListShortcut>>
        get() = participantStatus as LiveData<List<ListShortcut>>
}
