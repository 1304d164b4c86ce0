package app.tracking

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.GroundOverlay
import kotlin.math.pow

/**
 * Sets one gust arrow of a K kind 29 burst moving: it flows along the overlay's heading at the gust
 * speed, scaled by the zoom the burst was placed at, through the same frame loop as the flow arrows
 * (TaskRunner) within the region visible now.
 */
class GustAnimator(
    private val overlay: DirectionArrowOverlay,
    private val map: GoogleMap,
    private val zoom: Float,
    private val arrow: GroundOverlay,
) : Runnable {

    override fun run() {
        val flowSpeed = overlay.lastBearing * 0.00005f * 2.0.pow((15f - zoom).toDouble()).toFloat()
        val bounds = map.projection.visibleRegion.latLngBounds
        TaskRunner(arrow, Math.toRadians(overlay.heading.toDouble()), flowSpeed, bounds, overlay).run()
    }
}
