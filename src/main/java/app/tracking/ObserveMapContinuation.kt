package app.tracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import callbacks.LayoutCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import observers.CallbackAdapter
import scopes.getViewLifecycleScope
import util.whenLaidOut

internal suspend fun observeMap(scope: CoroutineScope, fragment: TrackingMapFragment) {
    // The map is initialised first because the observers below draw onto fragment.map.
    fragment.initMap()
    // Throws CancellationException if the scope was cancelled, so no observers get registered.
    scope.ensureActive()
    // All observers use the view lifecycle owner, so they detach when the view is destroyed.
    fragment.raceViewModel.statusText.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 10), 7))
    fragment.raceViewModel.participant.observe(fragment.viewLifecycleOwner, TrackingLiveDataObserver(fragment, 0))
    whenLaidOut(fragment.binding.contentView, LayoutCallback(7, fragment))
    fragment.raceViewModel.selectedIdLive.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 11), 7))
    fragment.raceViewModel.showTopDown.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 12), 7))
    fragment.raceViewModel.raceStateFlow.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 13), 7))
    fragment.trackingViewModel.gpsTrackingStatus.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 14), 7))
    fragment.raceViewModel.mapPosition.observe(fragment.viewLifecycleOwner, CallbackAdapter(TrackingMapCallback(fragment, 15), 7))
    // Launched separately because the repeatOnLifecycle call below suspends until the view
    // lifecycle is destroyed.
    getViewLifecycleScope(fragment).launch { collectStartedLifecycle(fragment) }
    // Map state is collected only while RESUMED, and collection restarts on every resume.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectMapState(fragment) }
}
