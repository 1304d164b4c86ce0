package app.tracking

import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos
import kotlin.math.sin

/**
 * Moves one flow arrow of DirectionArrowOverlay: every frame the arrow goes flowSpeed degrees along
 * headingRadians (0 is north) and re-enters on the opposite side when it leaves the bounds taken
 * at spawn time. It reposts itself on the overlay's handler until clearArrows removes the arrow
 * and the pending callbacks.
 */
class TaskRunner(
    private val arrow: GroundOverlay,
    private val headingRadians: Double,
    private val flowSpeed: Float,
    private val bounds: LatLngBounds,
    private val overlay: DirectionArrowOverlay,
) : Runnable {

    override fun run() {
        if (!overlay.markers.contains(arrow)) return
        val position = arrow.position
        val south = bounds.southwest.latitude
        val north = bounds.northeast.latitude
        val west = bounds.southwest.longitude
        val east = bounds.northeast.longitude
        var latitude = position.latitude + cos(headingRadians) * flowSpeed
        var longitude = position.longitude + sin(headingRadians) * flowSpeed
        if (latitude > north) latitude = south else if (latitude < south) latitude = north
        if (longitude > east) longitude = west else if (longitude < west) longitude = east
        arrow.position = LatLng(latitude, longitude)
        overlay.handler.postDelayed(this, FRAME_MS)
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
