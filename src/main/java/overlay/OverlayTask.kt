package overlay

import app.tracking.DirectionArrowOverlay
import com.google.android.gms.maps.model.GroundOverlay

/**
 * Ends one gust arrow of a K kind 29 burst, 3 s after it was placed: the arrow leaves the map and
 * the overlay's list, which also stops its frame loop. Kind 1 is the only kind the tree makes.
 */
class OverlayTask(val kind: Int, private val overlay: DirectionArrowOverlay, private val arrow: GroundOverlay) : Runnable {

    override fun run() {
        arrow.remove()
        overlay.markers.remove(arrow)
    }
}
