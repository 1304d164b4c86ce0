/*
 * Reads the selected participant id and race id from saved state, turns the repository's LiveData
 * into flows, and merges the participant with the race's followings into a list of followed
 * participants. That list feeds resultsState, which in turn drives state and compareSummary. Each
 * distinct followings list also resets the selection to its first entry. A separate coroutine
 * fills uiState once with chart points and an avatar-dependent marker. The derived StateFlows are
 * shared eagerly in viewModelScope, so they start collecting at construction and stop when the
 * view model is cleared.
 */
package app.compare

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.graphics.Palette
import app.graphics.toColorInt
import app.image.ImageColor
import app.image.ImageOptions
import app.sync.ParticipantsRepository
import app.ui.chips.ChartPoint
import app.ui.chips.GroupedMarker
import app.ui.chips.ResultsState
import app.ui.chips.SelectedParticipantHolder
import app.ui.chips.UiState
import app.util.loadImageWithLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant

class CompareToMyFavouritesViewModel(
    handle: SavedStateHandle,
    application: Application?,
    participantsRepository: ParticipantsRepository
) : ViewModel() {
    /**
     * Followings of the race, with null mapped to an empty list; both resultsState and the
     * selection collector read it.
     */
    private val raceFlow: Flow<List<Participant>>
    val resultsState: StateFlow<CompareToMyFavouritesUiState>
    /**
     * Backing state for uiState, written only by the loading coroutine in init.
     */
    private val mutableUiState: MutableStateFlow<UiState>
    val uiState: StateFlow<UiState>
    /**
     * Public and writable, so callers can change the selection, but the next distinct followings
     * list overwrites whatever they set.
     */
    val mutableSelection: MutableStateFlow<Participant?>
    val selectedParticipant: StateFlow<Participant?>


    init {
        // Navigation arguments are read straight from the saved state handle
        if (!handle.contains("selectedParticipantId")) {
            throw IllegalArgumentException("Required argument \"selectedParticipantId\" is missing and does not have an android:defaultValue")
        }
        // The contains check separates a missing key from a key stored with a null value, which
        // fails here instead; either case aborts construction.
        val selectedParticipantId = handle.get<Long>("selectedParticipantId")
            ?: throw IllegalArgumentException("Argument \"selectedParticipantId\" of type long does not support null values")
        if (!handle.contains("raceId")) {
            throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
        }
        val raceId = handle.get<Long>("raceId")
            ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")

        val participantFlow = participantsRepository.getParticipant(selectedParticipantId).asFlow()
        val followingsFlow = participantsRepository.getFollowings(raceId).asFlow()
        // distinctUntilChanged drops equal consecutive lists, so an unchanged refresh neither
        // resets the selection nor recomputes the followed list.
        raceFlow = followingsFlow.map { followings -> followings.orEmpty() }.distinctUntilChanged()
        // combine emits only after both flows have produced a value, so resultsState keeps its
        // empty initial state until then. After that, an emission from either flow recomputes the
        // list with the latest value of the other.
        resultsState = combine(participantFlow, raceFlow) { participant, followings -> participant to followings }
            .map { (participant, followings) ->
                CompareToMyFavouritesUiState(participantsRepository.getFollowedParticipants(participant, followings))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = CompareToMyFavouritesUiState(emptyList())
            )
        mutableUiState = MutableStateFlow(UiState())
        uiState = mutableUiState.asStateFlow()
        mutableSelection = MutableStateFlow(null)
        selectedParticipant = mutableSelection.asStateFlow()

        viewModelScope.launch {
            // MutableStateFlow.update may run this lambda again if the value changes concurrently,
            // and a rerun repeats the image load.
            mutableUiState.update {
                // Pairs each indexed value with the monthly sample at the same index, so
                // monthlySamples must be at least as long as indexedValues or this throws
                // IndexOutOfBoundsException.
                val chart1Data = ChartSampleData.indexedValues.mapIndexed { i, value ->
                    ChartPoint(value.toDouble(), ChartSampleData.monthlySamples[i].toDouble(), null)
                }
                // The same index pairing applies here: sixAndTen needs at least as many entries as
                // twoPoints.
                val chart2Data = ChartSampleData.twoPoints.mapIndexed { i, value ->
                    ChartPoint(value.toDouble(), ChartSampleData.sixAndTen[i].toDouble(), null)
                }
                val imageOptions = ImageOptions(ImageColor(toColorInt(Palette.baseColor)))
                val avatar = loadImageWithLoader(
                    "https://static.vecteezy.com/system/resources/previews/029/271/069/original/avatar-profile-icon-in-flat-style-female-user-profile-illustration-on-isolated-background-women-profile-sign-business-concept-vector.jpg",
                    application,
                    imageOptions
                )
                // The avatar only decides whether distanceData holds one GroupedMarker or none;
                // the image itself is not stored in the state.
                UiState(
                    chart1Data = chart1Data,
                    chart2Data = chart2Data,
                    distanceData = listOfNotNull(avatar?.let { GroupedMarker() }),
                    statusData = listOf(SelectedParticipantHolder()),
                    resultsState = ResultsState()
                )
            }
        }
        viewModelScope.launch {
            // Every distinct followings list resets the selection to its first entry, or to null
            // when the list is empty.
            raceFlow.collect { followings ->
                mutableSelection.value = followings.firstOrNull()
            }
        }
    }

    // Declared after init, which sets resultsState and selectedParticipant.
    /** The compare pages' state: the followed participants of the race with their splits. */
    val state: StateFlow<CompareUiState> = resultsState.map { CompareUiState(it.followedParticipants.map { p -> ParticipantWithSplits(p, p.splits, 0) }) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, CompareUiState())

    /** The participant compared to: the selected one. */
    val compareTarget: StateFlow<Participant?> = selectedParticipant

    /** How many followed participants are compared. */
    val compareSummary: StateFlow<Int> = resultsState.map { it.followedParticipants.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
}
