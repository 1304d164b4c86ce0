package app.routemap

import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Maps a selected id to the data to show: mode 0 selects a race, other modes load its points of interest.
 */
internal class SelectedIdHandler(
    private val viewModel: RouteMapViewModel,
    private val mode: Int
) : (Long?) -> Any? {
    override fun invoke(id: Long?): Any? {
        when (mode) {
            0 -> {
                // The race id is cleared before each new selection starts.
                viewModel.raceIdFlow.value = null
                // A null id throws NullPointerException in both modes.
                val raceId = id!!
                // selectRace runs asynchronously, and the returned value comes straight from the
                // repository without waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.selectRace(raceId)
                }
                return viewModel.raceRepository.selectRace(raceId)
            }
            else -> {
                // A null cache maps to an empty list.
                return viewModel.raceRepository.raceFlow(id!!).map(MapperFunction(5))
            }
        }
    }
}
