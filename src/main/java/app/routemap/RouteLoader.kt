/*
 * Starts a route for a race by marking it active, resetting the view to top-down, building
 * highlights from the cached pois of the race in raceIdFlow, and publishing RouteStarted, which
 * RouteMapObserver then animates.
 */
package app.routemap

import androidx.lifecycle.viewModelScope
import app.tracking.RaceWithHighlights
import kotlinx.coroutines.launch
import app.ui.chips.RouteStarted
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.MapViewMode
import app.route.EventSaver

internal fun RouteMapViewModel.loadRoute(race: Race) {
    viewModelScope.launch {
        routeActive = true
        mapViewModeFlow.value = MapViewMode.TOP_DOWN
        // A missing race id looks up the cache for -1, and a missing cache gives an empty poi
        // list.
        val eventCache = raceRepository.getPoiCache(
            raceIdFlow.value ?: -1L
        )
        val pois = eventCache?.pois ?: emptyList()
        val highlights = EventSaver.buildHighlights(
            context,
            race,
            pois
        )
        val ucb = RaceWithHighlights(
            race,
            highlights
        )
        routeStateFlow.value = RouteStarted(ucb)
    }
}
