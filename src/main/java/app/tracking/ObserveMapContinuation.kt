/*
 * Initialises the map, then ties LiveData observers for status, race, selection, POI markers, race
 * state, GPS status and map position to the view lifecycle, each routed by its own type number,
 * and finally starts flow collection for the STARTED and RESUMED states.
 */
package app.tracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.core.view.doOnLayout

internal suspend fun observeMap(scope: CoroutineScope, fragment: TrackingMapFragment) {
    fragment.initMap()
    // Stops here if the scope was cancelled during initMap, before any observer is registered.
    scope.ensureActive()
    fragment.raceViewModel.statusText.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 10)))
    fragment.raceViewModel.race.observe(fragment.viewLifecycleOwner, TrackingLiveDataObserver(fragment, 0))
    // Once the overlay is laid out, the map keeps its controls clear of it.
    fragment.binding.content.doOnLayout { fragment.map?.setPadding(0, it.height, 0, 0) }
    fragment.raceViewModel.selectedIdLive.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 11)))
    fragment.raceViewModel.poiMarkerState.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 12)))
    fragment.raceViewModel.raceStateFlow.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 13)))
    fragment.trackingViewModel.gpsTrackingStatus.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 14)))
    fragment.raceViewModel.mapPosition.observe(fragment.viewLifecycleOwner, Observer(TrackingMapCallback(fragment, 15)))
    fragment.viewLifecycleOwner.lifecycleScope.launch { collectStartedLifecycle(fragment) }
    // Suspends until the view is destroyed, so the STARTED collection must be launched first on
    // the line above.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectMapState(fragment) }
}
