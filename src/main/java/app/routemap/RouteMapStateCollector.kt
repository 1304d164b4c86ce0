package app.routemap

import nu.veldezo.event_core.feature.route.RouteMapFragment

// Collects the view model's state until the calling coroutine is cancelled.
internal suspend fun RouteMapFragment.RouteMapStateCollector() {
    // This suspends for as long as the flow emits and returns only if the flow completes.
    viewModel.stateFlow.collect { state ->
        onStateChanged(state)
    }
}
