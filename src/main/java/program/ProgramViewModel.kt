package program

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.network.CoroutineScopeUtils
import app.profile.RoleSelectionTracker
import app.sync.RaceRepository
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race

/**
 * The program sheet (ProgramBottomSheetFragment): the current event's races, as stored, refreshed
 * from the server once when the view model is made (the loader shows meanwhile; a failed refresh
 * keeps the stored races).
 */
class ProgramViewModel(
    private val raceRepository: RaceRepository,
    val tracker: RoleSelectionTracker,
) : BaseViewModel() {

    /** The event's races in name order. */
    val programs: LiveData<List<Race>> = raceRepository.races().map { races -> races.sortedBy { it.name } }

    init {
        viewModelScope.launch {
            showLoading()
            CoroutineScopeUtils.handleResult(raceRepository.refreshRaces())
            hideLoading()
        }
    }
}
