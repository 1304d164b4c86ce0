package app.jalnorex

import kotlinx.coroutines.flow.combine as C_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as V_2
import androidx.lifecycle.LiveData as D_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import app.base.BaseViewModel
import app.network.CoroutineScopeUtils
import app.flows.MaterialLocals
import app.sync.RaceFetchRequest
import app.sync.RaceRepository
import app.transforms.JalnoRexUiStateTransform
import kotlinx.coroutines.launch

class JalnoRexViewModel(
    handle: SavedStateHandle,
    val raceRepository: RaceRepository,
) : BaseViewModel() {

    /**
     * The currently selected POI groups.
     */
    val groups: V_2<List<PoiGroup>>

    /**
     * The UiState, combined from the selected groups and the race.
     */
    val uiState: D_2<*>

    /** The race's event, for the weather detail. */
    val event: Long = app.event.EventHelper.getEventId()

    /**
     * The sheet's status and weather: loading while the race is fetched; the race data gives no
     * start time, deadline or weather, so those parts stay hidden.
     */
    val raceDetail: D_2<RaceDetailUiState> = isLoading.map { loading ->
        RaceDetailUiState(loading, showStatus = false, showWeather = false, status = null, weatherData = null, showFeelsLike = false, error = null)
    }

    init {
        // raceId must be present and non-null; otherwise construction fails before any state is
        // created.
        if (!handle.contains("raceId")) {
            throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
        }
        val raceId = handle.get<Long>("raceId")
            ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")

        // Starts with no group selected, so only group headers are listed at first.
        groups = MutableStateFlow(emptyList<PoiGroup>())
        uiState =
            C_2(
                groups,
                MaterialLocals(raceRepository.observeRace(raceId).asFlow(), 5),
                JalnoRexUiStateTransform(this, null, 7)
            ).asLiveData()

        // With a raceId of -1, the state still observes the repository, but no fetch is started.
        if (raceId != -1L) {
            viewModelScope.launch {
                // onRequestStart and onRequestEnd bracket the fetch so the loading state covers
                // it.
                onRequestStart()
                CoroutineScopeUtils.handleResult(
                    CoroutineScopeUtils.safeCall(RaceFetchRequest(raceRepository, raceId, null))
                )
                onRequestEnd()
            }
        }
    }
}
