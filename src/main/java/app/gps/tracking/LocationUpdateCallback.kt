/*
 * Handles location updates in one of three ways, chosen by kind, with target cast to the type that
 * branch needs. Kind 0 drives GPS tracking in a GpsTrackingService. It drops inaccurate fixes,
 * adds the distance from the previous fix, and asks the service's timeline validator whether a
 * timing loop was crossed, sending a passing if so. Kind 1 moves the route map camera while the
 * map is in chase mode. Any other kind stores the fix on the tracking view model.
 */
package app.gps.tracking

import android.location.Location
import androidx.lifecycle.lifecycleScope
import datetime.currentUtcTime
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.launch
import com.google.android.gms.location.LocationCallback as LocationResultCallback
import logging.Logger2
import nu.veldezo.event_core.feature.route.RouteMapFragment
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing
import nu.veldezo.event_core.gps_tracking.SendPassing
import state.ValueHolder

/**
 * The target must match kind (0 service, 1 route map, other tracking map), or the cast in that
 * branch throws ClassCastException.
 */
class LocationUpdateCallback(
    val kind: Int,
    val target: Any,
) : LocationResultCallback() {

    override fun onLocationResult(result: LocationResult) {
        when (kind) {
            0 -> {
                // A result with no last location returns at once, leaving the service's stored
                // location and distance unchanged.
                var it: Location? = result.lastLocation ?: return
                val service = target as GpsTrackingService
                // Accuracy below 25 counts as 25, so only accuracy above 250 is rejected: 300 is
                // rejected, 10 passes. A NaN accuracy also fails the comparison and is rejected.
                if (!(Math.max(25.0f, it!!.accuracy) <= 250.0f)) {
                    Logger2.instance.log("Accuracy exceeded 250.0. Ignoring location.")
                    // Clearing the fix makes the store below reset lastLocation to null, so the
                    // next good fix adds no distance.
                    it = null
                } else {
                    val gpsSessionState = service.gpsTrackingSession
                    val prevLatLng = service.lastLocation
                    val now = currentUtcTime()
                    val updatedLatLng = it
                    if (prevLatLng != null) {
                        // Location.distanceTo gives metres, so the running total grows by the gap
                        // between consecutive good fixes, for example 12 m.
                        service.distance = service.distance + updatedLatLng.distanceTo(prevLatLng)
                    }
                    val timingLoop = service.timelineValidator.validate(it, now, service.gpsTrackingSession.lastPassing,
                        service.distance
                    )
                    // A null result means no timing loop was crossed by this fix.
                    if (timingLoop != null) {
                        Logger2.instance.log("Timeline ${timingLoop.name} found. Sending passing.")
                        if (timingLoop.isFinish) {
                            // A finish loop sends a passing that carries an estimate from the
                            // session's last passing, launched in the service's lifecycle scope;
                            // other loops go through sendLoop.
                            val lastGpsPassing = service.gpsTrackingSession.lastPassing.estimate(timingLoop, now)
                            service.lifecycleScope.launch(
                                block = SendPassing(service, LastGpsPassing(timingLoop, now, lastGpsPassing), timingLoop, gpsSessionState.currentSessionId, now, null)
                            )
                        } else {
                            service.sendLoop(timingLoop)
                        }
                    }
                }
                // This is stored after all the checks so that the next call measures its distance
                // from this fix.
                service.lastLocation = it
            }
            1 -> {
                val location = result.lastLocation ?: return
                val routeMapFragment = target as RouteMapFragment
                // Only CHASE mode moves the camera; any other mode ignores the fix.
                if ((routeMapFragment.viewModel.modeState.flow as ValueHolder).value == MapViewMode.CHASE) {
                    routeMapFragment.updateCamera(location)
                }
            }
            else -> {
                val location = result.lastLocation ?: return
                (target as TrackingMapFragment).trackingViewModel.lastLocation = location
            }
        }
    }
}
