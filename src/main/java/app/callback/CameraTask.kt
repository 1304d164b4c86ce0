package app.callback

import com.google.android.gms.maps.GoogleMap
import tracking.MapController

/**
 * Callback of MapController's camera animations. kind 13: the animation finished or was
 * cancelled, so the camera is free for the next move (MapController.animateCamera drops moves
 * while cameraMoving is true).
 */
class CameraTask(private val kind: Int, private val controller: MapController) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        if (kind == 13) controller.cameraMoving = false
    }

    override fun onCancel() {
        if (kind == 13) controller.cameraMoving = false
    }
}
