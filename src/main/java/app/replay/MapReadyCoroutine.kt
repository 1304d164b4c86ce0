package app.replay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Coroutine that handles map initialization when map becomes ready.
 */
internal suspend fun CoroutineScope.mapReadyCoroutine(
    mapFragment: SupportMapFragment,
    observer: MapLifecycleObserver,
    onReady: (GoogleMap) -> Unit
) {
    // If the scope is cancelled first, the wait ends and a later resume from getMapAsync is
    // ignored.
    val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
        mapFragment.getMapAsync {
            continuation.resume(it)
        }
    }

    // Wait until the map signals it has loaded
    suspendCancellableCoroutine<Unit> { continuation ->
        map.setOnMapLoadedCallback {
            continuation.resume(Unit)
        }
    }

    val hasInteractions = observer.enableControls
    map.setMapStyle(
        MapStyleOptions.loadRawResourceStyle(
            observer.fragment.requireContext(),
            R.raw.map_style_no_icons_force_light
        )
    )

    val settings = map.uiSettings
    settings.setAllGesturesEnabled(hasInteractions)
    settings.setMapToolbarEnabled(false)
    settings.setCompassEnabled(false)
    settings.setZoomControlsEnabled(false)

    map.setPadding(0, 0, 0, 0)
    map.setOnMapClickListener { observer.onMapReady(map) }
    observer.map = map

    // The second wait above also ends on cancellation; this check keeps onReady from running
    // for a scope cancelled after that wait. observer.map is already set by this point.
    ensureActive()

    // Notify the caller that the map is ready
    onReady.invoke(map)
}
