/*
 * Wires the route map fragment to its view model. It loads the map, registers observers bound to
 * the view lifecycle, applies tracking and the camera position, and then starts collecting state.
 */
package app.routemap

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.route.RouteMapFragment

internal suspend fun RouteMapFragment.setupRouteMap(scope: CoroutineScope) {
    loadMap()
    // If scope was cancelled during loadMap, this throws CancellationException, so no observers
    // get attached.
    scope.ensureActive()
    with(viewModel) {
        race.observe(viewLifecycleOwner, RouteMapObserver2(this@setupRouteMap, 0))
        raceTitle.observe(viewLifecycleOwner, RouteMapObserver2(this@setupRouteMap, 1))
        mapUiState.observe(viewLifecycleOwner) { RouteMapObserver(this@setupRouteMap, 0)(it) }
        routeStateEmitter.observe(viewLifecycleOwner) { RouteMapObserver(this@setupRouteMap, 2)(it) }
        // Location follows the device while tracking is on.
        if (trackingEnabled) tracker.resume() else tracker.pause()
        restoreCameraPosition(openedAt)
    }

    // This launches on the fragment's lifecycleScope, not on the scope that was passed in, so
    // collection is tied to the fragment's lifecycle.
    lifecycleScope.launch {
        RouteMapLifecycleCollector()
    }
}
