package app.routemap

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.route.RouteMapFragment

internal suspend fun RouteMapFragment.setupRouteMap(scope: CoroutineScope) {
    loadMap()
    // If the scope was cancelled while the map loaded, this stops before any observer is
    // registered.
    scope.ensureActive()
    with(viewModel) {
        routeStateFlow.observe(viewLifecycleOwner, RouteMapObserver2(this@setupRouteMap, 0))
        trackingEnabled.observe(viewLifecycleOwner) { enabled ->
            tracker.run { if (enabled) resume() else pause() }
        }
        openedAt.observe(viewLifecycleOwner, ::restoreCameraPosition)
    }

    // This runs in the fragment's lifecycleScope, not the passed scope.
    lifecycleScope.launch {
        RouteMapLifecycleCollector()
    }
}
