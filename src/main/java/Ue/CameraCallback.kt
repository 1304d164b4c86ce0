package Ue

import com.google.android.gms.maps.GoogleMap
import j7.PolylineController

/**
 * The end of a camera move started for [owner]. Kind 1 (a PolylineController's move to a route
 * point): a move the user breaks off leaves the camera to the user, so the controller stops moving
 * it (enabled, as while the whole route is shown). [value] is the starting task's size.
 */
class CameraCallback(val value: Int, val kind: Int, val owner: Any) : GoogleMap.CancelableCallback {
    override fun onFinish() = Unit

    override fun onCancel() {
        if (kind == 1) {
            (owner as PolylineController).enabled = true
        }
    }
}
