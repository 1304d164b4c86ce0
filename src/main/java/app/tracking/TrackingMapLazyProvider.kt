package app.tracking

import androidx.lifecycle.viewModelScope
import app.dates.DateFormats
import app.routing.SafeNavigation
import com.google.android.gms.maps.model.LatLngBounds
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Modes 1–3 return a new object built from the fragment's context. Every other mode performs a
 * side effect and returns Unit, so callers must cast according to the mode they pass.
 */
class TrackingMapLazyProvider(
    val fragment: TrackingMapFragment,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        val mapFragment = fragment
        when (mode) {
            0 -> {
                // Fit the camera to the route of the selected race
                val race = mapFragment.getRaceViewModel().selectedRace.value
                if (race != null) {
                    val route = race.getLatLngs()
                    if (route.isNotEmpty()) {
                        val zoneCoordinatesLatLng = route
                        val bounds: LatLngBounds?
                        if (zoneCoordinatesLatLng.isEmpty()) {
                            bounds = null
                        } else {
                            // Including every route point makes the bounds enclose the whole
                            // route.
                            val builder = LatLngBounds.Builder()
                            val iterator = zoneCoordinatesLatLng.iterator()
                            while (iterator.hasNext()) {
                                builder.include(iterator.next())
                            }
                            bounds = builder.build()
                        }
                        if (bounds != null) {
                            // If the map is null, the camera move is skipped.
                            mapFragment.map?.e(R8.b_2.u(bounds, 100), 500, null)
                        }
                    }
                }
                return Unit
            }

            1 -> {
                val context = mapFragment.requireContext()
                return LayoutMeasurePolicy(context)
            }

            2 -> {
                val context = mapFragment.requireContext()
                return TrackingOverlayController(context)
            }

            3 -> {
                val context = mapFragment.requireContext()
                return dialogs.GpsTrackingBinder(context)
            }

            4 -> {
                // removeLocationUpdates is passed as a reference for stopTracking to run; it is
                // not called here.
                mapFragment.getTrackingViewModel().stopTracking(mapFragment::removeLocationUpdates)
                return Unit
            }

            5 -> {
                val trackingViewModel = mapFragment.getTrackingViewModel()
                val callback = TrackingMapCallback(mapFragment, 19)
                trackingViewModel.viewModelScope.launch(
                    block = TrackingResumeTask(
                        trackingViewModel,
                        callback,
                        null
                    )
                )
                return Unit
            }

            else -> {
                val navigator = mapFragment.getLocationClient()
                // Truncating to days gives midnight today in the device's zone. For example,
                // 14:35:12 becomes 00:00:00.000.
                val time = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
                // The quoted 'Z' is literal text. The time is formatted in the device's zone, not
                // converted to UTC.
                val formatWithPattern = DateFormats.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", time)
                SafeNavigation.navigate(navigator, DayDirections(formatWithPattern))
                return Unit
            }
        }
    }
}
