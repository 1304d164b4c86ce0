package app.replay

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import cache.PathCache
import data.MarkerKey
import data.ReplayData
import data.ReplayMarker
import nu.veldezo.event_core.feature.race_list.SelectableItem
import app.ui.chips.ReplayParticipant
import app.ui.chips.ReplayParticipantLine
import java.time.Duration
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.MapController
import map.ReplayMapState
import model.ParticipantSplit
import model.ParticipantSplits
import network.handleResult
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.RaceRepository

/**
 * ViewModel that manages:
 * - fetching replay passings
 * - advancing playback time
 * - updating the interpolated position of the animated markers
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RaceReplayViewModel(
    val savedStateHandle: SavedStateHandle,
    val participantsRepository: ParticipantsRepository,
    val livePassingRepository: LivePassingRepository,
    raceRepository: RaceRepository,
    val mapState: ReplayMapState,
    val mapController: MapController
) : BaseViewModel() {

    var replayJob: Job? = null

    val participantId: Long
    val raceId: Long

    /**
     * Both navigation arguments are required. A missing key or a null value throws, so the ids
     * below are always set once construction finishes.
     */
    init {
        if (!savedStateHandle.contains("participantId")) {
            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
        val participantIdArgument = savedStateHandle.get<Long>("participantId")
            ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        if (!savedStateHandle.contains("raceId")) {
            throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
        }
        val raceIdArgument = savedStateHandle.get<Long>("raceId")
            ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
        participantId = participantIdArgument
        raceId = raceIdArgument
    }

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so the flows from here on
     * must stay below the block that assigns raceId and participantId.
     */
    val race: Flow<Race?> = raceRepository.getRace(raceId).asFlow().distinctUntilChanged()
    val raceState: LiveData<Race?> = race.asLiveData()

    /**
     * The focus participant comes first, then every race participant. graphData numbers positions
     * from this order, so the focus participant gets position 1.
     */
    private val participantWithPassings: Flow<List<Participant>> = combine(
        participantsRepository.getParticipant(participantId).asFlow().distinctUntilChanged(),
        participantsRepository.getRaceParticipants(raceId).asFlow().map { it.orEmpty() }.distinctUntilChanged()
    ) { participant, participants ->
        (listOfNotNull(participant) + participants).distinctBy { it.id }
    }

    /**
     * Starts with only the focus participant. Changing the set re-filters the list, and through
     * flatMapLatest it drops the previous passings query for a new one.
     */
    val participantIdState: MutableStateFlow<Set<Long>> = MutableStateFlow(setOf(participantId))
    val participantWithPassingsState: LiveData<List<Participant>> =
        combine(participantIdState, participantWithPassings) { ids, participants ->
            participants.filter { it.id in ids }
        }.asLiveData()

    /** Every participant of the replay, each marked whether it is shown (the list under the map). */
    val selectableParticipants: LiveData<List<SelectableItem<Participant>>> =
        combine(participantIdState, participantWithPassings) { ids, participants ->
            participants.distinctBy { it.id }.map { SelectableItem(it, it.id in ids) }
        }.asLiveData()

    private val liveLoop: Flow<List<ReplayPassing>> =
        participantIdState.flatMapLatest { ids -> livePassingRepository.getReplayPassings(raceId, ids) }

    /** The race and a marker per shown participant with its passings, which the map draws. */
    val replayData: LiveData<ReplayData> = combine(race, liveLoop) { race, passings ->
        ReplayData(race, passings.groupBy { it.participantId }.map { (id, list) -> ReplayMarker(id, list.sortedBy { it.time }) }, Duration.ZERO)
    }.asLiveData()

    /**
     * The end of the replay is the latest passing time among the selected participants. With no
     * passings it is null, which lapState shows as zero.
     */
    val lap: Flow<Duration?> = liveLoop.map { passings -> passings.maxOfOrNull { it.time } }.distinctUntilChanged()
    val lapState: LiveData<Duration> = lap.map { it ?: Duration.ZERO }.asLiveData()

    /**
     * Race seconds added per one-second tick. The increase and decrease methods keep it within
     * 1..256, e.g. 64 doubles to 128, then 256.
     */
    val sampleCount = MutableStateFlow(64)
    val sampleCountState: LiveData<Int> = sampleCount.asLiveData()

    val elapsedSeconds = MutableStateFlow(0)
    val elapsedSecondsState: LiveData<Int> = elapsedSeconds.asLiveData()
    /**
     * Playback time is truncated to whole seconds here, e.g. 90.7 s becomes 90.
     */
    val elapsedSecondsFlow: Flow<Duration> = elapsedSeconds.map { Duration.ofSeconds(it.toLong()) }
    val elapsedSecondsStateFlow: LiveData<Duration> = elapsedSecondsFlow.asLiveData()

    val playbackTime = MutableStateFlow<Duration>(Duration.ZERO)

    var passingList: List<ReplayPassing> = mutableListOf()

    /** Each shown participant's latest passing at the playback time (the full-screen strip). */
    val currentPassings = MutableStateFlow<List<ReplayPassing>>(emptyList())

    val combinedState = combine(race, liveLoop, playbackTime) { race, liveLoop, currentPlaybackTime ->
        Triple(race, liveLoop, currentPlaybackTime)
    }.asLiveData()

    /**
     * lastOrNull takes the last match in list order, so this is the latest split at elapsed time
     * only when liveLoop emits passings sorted by time.
     */
    val estimatedSplitState = combine(liveLoop, elapsedSecondsFlow, race) { passings, elapsed, race ->
        if (race == null) null else passings.lastOrNull { it.time <= elapsed }
    }.distinctUntilChanged().asLiveData()

    val isPlaying = MutableStateFlow(false)
    val isPlayingState: LiveData<Boolean> = isPlaying.asLiveData()

    val selectedMarkerState = MutableStateFlow<MarkerKey?>(null)
    val selectedMarkerStateFlow: LiveData<Long?> = selectedMarkerState.map { it?.participantId }.asLiveData()
    val selectedMarkerNameState: LiveData<Boolean> = selectedMarkerState.map { it != null }.asLiveData()

    /**
     * Starts as an empty list, so updateSelectedSplit produces no points until participants have
     * been emitted.
     */
    val graphData: StateFlow<List<ParticipantSplits>> = participantWithPassings.map { participants ->
        participants.mapIndexed { index, participant ->
            ParticipantSplits(participant, index + 1, participant.splits)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val graphPoints = MutableStateFlow<List<ParticipantSplit>>(emptyList())
    val graphPointsState = graphPoints.asStateFlow()

    val graphOptions = MutableStateFlow(RaceReplayLineGraphOptions.Pace)
    val graphOptionsState = graphOptions.asStateFlow()

    /** The line chart's option chip at [index] was chosen. */
    fun updateLineGraphSelectedOption(index: Int) {
        graphOptions.value = RaceReplayLineGraphOptions.entries[index]
    }

    /** Marker inspect mode state */
    val selectedMarkerId = MutableStateFlow<Long?>(null)
    val selectedParticipantState = selectedMarkerId.asStateFlow()

    val pathCache = PathCache()

    init {
        viewModelScope.launch {
            // Every distinct non-null race re-syncs all of its participants.
            race.collect {
                if (it != null) {
                    syncParticipants(raceId)
                }
            }
        }

        viewModelScope.launch {
            liveLoop.collect { passings ->
                passingList = passings.sortedBy { it.time }
                if (isPlaying.value) {
                    restartReplay()
                }
            }
        }

        viewModelScope.launch {
            // Pause the playback once the end of the replay has been reached
            combine(playbackTime, lap) { time, end -> end != null && time >= end }
                .collect { finished ->
                    if (finished) {
                        pausePlayback()
                    }
                }
        }

        viewModelScope.launch { watchFlow() }

        viewModelScope.launch {
            selectedMarkerId.collect { id ->
                if (id == null) {
                    deselectMarker(id)
                }
            }
        }
    }

    /**
     * Sends a passing update for every participant of the race, one after another
     */
    suspend fun syncParticipants(raceId: Long) {
        participantsRepository.loadParticipants(raceId).forEach {
            sendPassingUpdate(it.id)
        }
    }

    /**
     * Calculates the distance covered at the current elapsed time, interpolated from the speed since this passing
     */
    suspend fun ReplayPassing.calculateDistance(): Pair<Double, Duration> {
        // Example: elapsed 600 s, passing at 500 s, speed 3.5, loop at 2000 gives 100 * 3.5 + 2000
        // = 2350, capped at the race distance. With no race the result is (0.0, ZERO).
        val completeRace = race.first() ?: return Pair(0.0, Duration.ZERO)

        val raceDistance = completeRace.distance

        // Use the race distance if the participant is in the finish
        if (timingLoopType == TimingLoopType.FINISH) {
            return Pair(raceDistance, time)
        }

        val elapsed = elapsedSecondsFlow.first()
        // Clamped so an elapsed time before the passing never moves backwards. toSeconds
        // truncates.
        val delta = max(0L, elapsed.minus(time).toSeconds())

        // Start from the distance of the timing loop of this passing
        val timingLoop = completeRace.timingLoops.firstOrNull { it.id == timingLoopId }

        // A passing whose loop is not in the race counts from distance 0.
        val loopDistance = timingLoop?.distance ?: 0.0

        return Pair(min(delta * speed + loopDistance, raceDistance), elapsed)
    }

    fun cancelReplayJob() {
        replayJob?.cancel()
        replayJob = null
    }

    fun pausePlayback() {
        isPlaying.value = false
        cancelReplayJob()
    }

    fun startPlayback() {
        isPlaying.value = true
        restartReplay()
    }

    /**
     * Creates the markers of the replay and starts a marker update job for every participant with passings
     */
    fun updateMarkers(
        context: Context,
        replayData: ReplayData,
        selectedParticipantId: Long,
        selectionColor: Int,
        colors: LinkedHashMap<Long, Int>
    ) {
        val markers = replayData.markers
        mapState.updateParticipants(markers.map { MarkerKey(it.participantId) })

        // Earlier markers stack higher. With 5 markers, orders 0..4 get z-index 4..0, and the
        // selected one gets 14, above all of them.
        val maxOrder = markers.lastIndex

        markers.forEachIndexed { order, replayMarker ->

            val isSelectedMarker = replayMarker.participantId == selectedParticipantId

            // Elevate the selected marker
            val newZIndex = if (isSelectedMarker) maxOrder + 10 else maxOrder - order

            // Marker color, black when no color is known for the participant
            val color = if (isSelectedMarker) selectionColor else colors[replayMarker.participantId] ?: Color.BLACK

            val route = replayData.race?.route().orEmpty()
            val showLabel = markers.any { it.participantId == replayMarker.participantId }

            if (replayMarker.passings.isNotEmpty()) {
                val jobs = mapState.jobs

                // Cancel the existing marker job if it's still running
                jobs[MarkerKey(replayMarker.participantId)]?.cancel()
                jobs.remove(MarkerKey(replayMarker.participantId))

                // Keep track of running jobs
                jobs[MarkerKey(replayMarker.participantId)] = viewModelScope.launch {
                    // collectLatest cancels an unfinished update when the time changes, so only
                    // the newest time reaches the map.
                    playbackTime.collectLatest { time ->
                        withContext(
                            Dispatchers.Default,
                            PassingMarkerUpdater(
                                route,
                                replayMarker.passings,
                                mapState,
                                replayData.offset.plus(time),
                                context,
                                color,
                                newZIndex,
                                showLabel
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Refreshes the passings of the given participant
     */
    suspend fun sendPassingUpdate(participantId: Long) {
        val result = livePassingRepository.syncPassings(participantId)
        handleResult(result)
    }

    /**
     * Sets the playback time and the elapsed seconds
     */
    fun setPlaybackTime(time: Duration) {
        playbackTime.value = time
        elapsedSeconds.value = time.toSeconds().toInt()
    }

    /** Takes each shown participant's latest passing at [time] (watchFlow, on every playback time). */
    suspend fun updatePassings(time: Duration) {
        val participants = passingList.groupBy { it.participantId }.values.map { ReplayParticipant(it) }
        currentPassings.value = collectPassings(participants, time, race.first()).first
    }

    /** The line chart's marker position, in seconds. */
    val markerPosition = MutableStateFlow<Double?>(null)

    /** The chart's lines (the overview's chart panel): the participants with splits, each numbered by its position. */
    val participants: StateFlow<List<ReplayParticipantLine>> = graphData.map { lines ->
        lines.filter { line -> line.splits.any { it.distance > 0 && it.split_time.toMillis() > 0 } }
            .map { ReplayParticipantLine(it.participant, it.splits, it.position) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The chart's chosen option (pace or speed). */
    val lineGraphOptions: StateFlow<RaceReplayLineGraphOptions> get() = graphOptionsState

    /** The chart's marker (the replay's progress on the chart). */
    val replayProgress: StateFlow<Double?> get() = markerPosition

    /** Each line's split at the marker (the chart's rating row). */
    val selectedParticipants: StateFlow<List<ParticipantSplit>> get() = graphPointsState

    init {
        // The rating row follows the marker.
        viewModelScope.launch { markerPosition.collect { updateSelectedSplit(it) } }
    }

    /** Moves the playhead to the slider's whole second. */
    fun setProgress(progressSeconds: Int, @Suppress("UNUSED_PARAMETER") isUserReq: Boolean) {
        setPlaybackTime(Duration.ofSeconds(progressSeconds.toLong()))
    }

    /** Skips the playhead by seconds (back when negative), kept within the start and the replay's end. */
    fun skipSeconds(seconds: Int) {
        val end = lapState.value ?: Duration.ZERO
        setPlaybackTime(playbackTime.value.plusSeconds(seconds.toLong()).coerceIn(Duration.ZERO, end))
    }

    /** Moves the playhead to the line chart's seek position, in seconds. */
    fun updatePlayhead(seconds: Double) = setPlaybackTime(Duration.ofSeconds(seconds.toLong()))

    /**
     * Divide the sample count while making sure it has at least one
     */
    fun decreaseSampleCount(): Int {
        // Example: 64 gives 32. 1 gives 0, which is raised to 1.
        val half = sampleCount.value / 2
        val newCount = max(half, 1)

        sampleCount.value = max(half, 1)

        return newCount
    }

    /**
     * Doubles the sample count up to 256
     */
    fun increaseSampleCount(): Int {
        // Example: 200 doubles to 400, which is capped at 256.
        val newCount = min(sampleCount.value * 2, 256)

        sampleCount.value = newCount

        return newCount
    }

    /**
     * Cancels the previous replay job and starts a new one
     */
    fun restartReplay() {
        cancelReplayJob()

        // If we have reached the end we need to start from 0 when restarting
        if (lapState.value?.let { playbackTime.value >= it } == true) {
            setPlaybackTime(Duration.ZERO)
        }

        // Each real second advances playback by sampleCount race seconds, e.g. 64 s per second at
        // the default.
        replayJob = viewModelScope.launch(Dispatchers.Default) {
            // Advance the playback time while the replay job is active
            while (isActive) {
                delay(1000)
                setPlaybackTime(playbackTime.value.plusSeconds(sampleCount.value.toLong()))
            }
        }
    }

    /**
     * Remove the current selected marker from state
     */
    fun deselectMarker(participantId: Long?) {
        val selected = mapState.selectedMarker
        val markers = mapState.markers
        if (selected != null) {
            // The previously selected marker drops back to the fixed z-index 700.
            markers[MarkerKey(selected.participantId)]?.setZIndex(700f)
        }
        mapState.selectedMarker = null

        // Completely clear state when losing marker inspect mode
        if (selectedMarkerStateFlow.value != null) {
            selectedMarkerState.value = null
        }
    }

    /**
     * Update the selected split per participant with the value at the selected line graph split index.
     */
    fun updateSelectedSplit(split: Double?) {
        if (split != null) {
            // Graph split values are 1-based and fractions truncate: 3.0 gives index 2, 2.7 gives
            // index 1. Participants with fewer splits get null. A null split leaves the points
            // unchanged.
            val index = (split - 1.0).toInt()

            val next = graphData.value.map { data ->
                ParticipantSplit(data.participant, data.position, data.splits.getOrNull(index))
            }

            graphPoints.value = next
        }
    }
}
