/*
 * Restarts state collection each time the fragment reaches STARTED, and cancels it when the
 * fragment falls below that state.
 */
package app.routemap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import nu.veldezo.event_core.feature.route.RouteMapFragment

internal suspend fun RouteMapFragment.RouteMapLifecycleCollector() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        RouteMapStateCollector()
    }
}
