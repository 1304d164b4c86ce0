/*
 * Publishes a summary of the race to poiFlow with its name, the address of its first path point
 * and its distance; the path must not be empty, since first() throws on an empty list.
 */
package app.routemap

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dialogs.MarkerIconFactory
import model.RaceSummary
import nu.veldezo.event_core.data.model.Race

internal fun RouteMapViewModel.updateRaceSummary(race: Race, id: Long) {
    viewModelScope.launch {
        poiFlow.value = RaceSummary(
            id.toLong(),
            race.name,
            MarkerIconFactory.resolveAddress(
                context,
                race.path.first()
            ),
            race.distance(context)
        )
    }
}
