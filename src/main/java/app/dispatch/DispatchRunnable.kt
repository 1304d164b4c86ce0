/*
 * A Runnable that switches on kind: kind 2 cancels a Future and interrupts it if it is running.
 * Kind 24 drives one frame of the map camera's orbit around the selected marker, then reposts
 * itself on the controller's main handler. That repeating loop continues every frameIntervalMs
 * until the callback is removed from the handler. Other kinds do nothing.
 */
package app.dispatch

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.util.concurrent.Future
import nu.veldezo.event_core.feature.tracking.MapViewMode
import tracking.MapController

// (The library-internal kinds and the Room tracker's read are in DispatchRunnableLibraryCopies.kt, left
// out of the build.)

/**
 * @noinspection ALL
 */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind)
        {
        2-> {
        (target as Future<*>).cancel(true)
    }
        24->{ // tracking.MapController: the HELICOPTER view's orbit
        val controller = target as MapController
        // Outside HELICOPTER mode, or while the camera is locked, the frame is skipped but still
        // rescheduled, so the orbit resumes once those conditions change.
        if (controller.viewMode == MapViewMode.HELICOPTER &&  ! controller.cameraLocked){
            controller.selectedId?.let {
                controller.markerPosition(it)?.let { latLng: LatLng ->
                    val delta = controller.frameIntervalMs * 360.0f / controller.orbitDurationMs
                    controller.helicopterBearing = (controller.helicopterBearing + delta) % 360.0f
                    // computeOffset places the camera orbitRadius metres from the marker along the
                    // current bearing in degrees.
                    val orbitPosition = SphericalUtil.computeOffset(latLng, controller.orbitRadius, controller.helicopterBearing.toDouble())
                    // Facing the opposite bearing points the camera back at the marker; an orbit
                    // bearing of 30 gives a camera bearing of 210.
                    val cameraBearing = MapController.normalizeBearing(controller.helicopterBearing + 180.0f)
                    val map = controller.map
                    if (map != null) {
                        map.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    orbitPosition,
                                    controller.defaultZoom,
                                    controller.defaultTilt,
                                    cameraBearing
                                )
                            )
                        )
                    }
                }
            }
            controller.mainHandler.postDelayed(this, controller.frameIntervalMs)
        } else {
            controller.mainHandler.postDelayed(this, controller.frameIntervalMs)
        }
    }
    }
    }
}
