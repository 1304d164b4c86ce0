/*
 * Acts as a parameterless function whose mode, fixed at construction, picks either an action on
 * the tracking map fragment or a factory for a helper built from its context. Modes 0, 4, 5 and
 * the default act and return Unit. Modes 1 to 3 build a new object on every call, so a caller must
 * know its mode to use the result. Modes that call requireContext throw when invoked while the
 * fragment is detached.
 */
package app.tracking

import androidx.lifecycle.viewModelScope
import app.main.EventSaver as SafeNavigation
import com.google.android.gms.maps.CameraUpdateFactory
import java.time.format.DateTimeFormatter
import com.google.android.gms.maps.model.LatLngBounds
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingMapLazyProvider(
    val fragment: TrackingMapFragment,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        val mapFragment = fragment
        when (mode) {
            0 -> {
                // Fit the camera to the route of the selected race
                val race = mapFragment.raceViewModel.selectedRace.value
                if (race != null) {
                    val route = race.path
                    // LatLngBounds.Builder.build throws when no point was included, so an empty
                    // route must never reach it.
                    if (route.isNotEmpty()) {
                        val zoneCoordinatesLatLng = route
                        val bounds: LatLngBounds?
                        if (zoneCoordinatesLatLng.isEmpty()) {
                            bounds = null
                        } else {
                            val builder = LatLngBounds.Builder()
                            val iterator = zoneCoordinatesLatLng.iterator()
                            while (iterator.hasNext()) {
                                builder.include(iterator.next())
                            }
                            bounds = builder.build()
                        }
                        if (bounds != null) {
                            // The bounds get 100 pixels of padding and a 500 ms animation. Nothing
                            // happens while the map is not yet available.
                            mapFragment.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 500, null)
                        }
                    }
                }
                return Unit
            }

            1 -> {
                val context = mapFragment.requireContext()
                return MapStyleController(context)
            }

            2 -> {
                val context = mapFragment.requireContext()
                return DirectionArrowOverlay(context)
            }

            3 -> {
                val context = mapFragment.requireContext()
                return dialogs.GpsTrackingBinder(context)
            }

            4 -> {
                // The fragment's removeLocationUpdates is handed over as a function reference, for
                // stopTracking to call.
                mapFragment.trackingViewModel.stopTracking(mapFragment::removeLocationUpdates)
                return Unit
            }

            5 -> {
                val trackingViewModel = mapFragment.trackingViewModel
                val callback = TrackingMapCallback(mapFragment, 19)
                trackingViewModel.viewModelScope.launch { observeUiState(trackingViewModel, callback) }
                return Unit
            }

            else -> {
                val navigator = mapFragment.locationClient
                // Truncating to days gives the start of the current day in the system zone, so
                // hours, minutes, seconds and millis are always zero.
                val time = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
                // The quoted 'Z' is written as literal text after the local time. No zone
                // conversion takes place.
                val formatWithPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(time)
                SafeNavigation.navigate(navigator, DayDirections(formatWithPattern))
                return Unit
            }
        }
    }
}
