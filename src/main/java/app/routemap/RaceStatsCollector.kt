/*
 * Fetches the stats of the given race id in the view model's scope and handles the result.
 */
package app.routemap

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import network.handle

internal fun RouteMapViewModel.collectRaceStats(id: Long) {
    viewModelScope.launch {
        raceRepository.getRaceStats(id).handle()
    }
}
