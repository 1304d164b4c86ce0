package tracking

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.SphericalUtil
import nu.veldezo.event_core.feature.tracking.MapViewMode

/**
 * The HELICOPTER view's orbit (the map branch of the catch-all app.dispatch.DispatchRunnable,
 * kind 24): every frame the camera circles the selected runner at orbitRadius metres, one turn per
 * orbitDurationMs, looking back at the runner. It reposts itself every frame, also while paused
 * (another view mode or a locked camera), until MapController removes it.
 */
class HelicopterOrbitTask(private val controller: MapController) : Runnable {

    override fun run() {
        if (controller.viewMode == MapViewMode.HELICOPTER && !controller.cameraLocked) {
            controller.selectedId?.let { id ->
                controller.markerPosition(id)?.let { position ->
                    val delta = controller.frameIntervalMs * 360.0f / controller.orbitDurationMs
                    // Keeps the bearing below 360 for non-negative values.
                    controller.helicopterBearing = (controller.helicopterBearing + delta) % 360.0f
                    val orbitPosition = SphericalUtil.computeOffset(
                        position,
                        controller.orbitRadius,
                        controller.helicopterBearing.toDouble()
                    )
                    val cameraBearing = MapController.normalizeBearing(controller.helicopterBearing + 180.0f)
                    controller.map?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(orbitPosition, controller.defaultZoom, controller.defaultTilt, cameraBearing)
                        )
                    )
                }
            }
        }
        controller.mainHandler.postDelayed(this, controller.frameIntervalMs)
    }
}
