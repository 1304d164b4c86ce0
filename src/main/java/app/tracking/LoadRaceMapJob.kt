/*
 * Sets the map to top-down view, then publishes the race as RouteStarted, with highlights built
 * from the participant's POI cache.
 */
package app.tracking

import app.route.EventSaver
import app.ui.chips.RouteStarted
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.MapViewMode

internal suspend fun TrackingMapViewModel.loadRaceMap(race: Race) {
    val viewModeToUse = MapViewMode.TOP_DOWN
    mapController.setViewMode(viewModeToUse)
    isInitialized = true
    viewModeState.value =
        viewModeToUse
    // A null participant id is looked up as -1L; a missing cache gives an empty POI list.
    val cache = raceRepository.loadPoiCache(
        participantIdState.value ?: -1L
    )
    val poiList = cache?.pois ?: emptyList()
    val highlights = EventSaver.buildHighlights(
        context,
        race,
        poiList
    )
    raceState.value =
        RaceWithHighlights(
            race,
            highlights
        ).let {
            RouteStarted(it)
        }
}
