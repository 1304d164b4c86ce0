package replaychart

import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarkerVisibilityListener

/** Hands the marked x of the replay line chart to [onMarkerUpdate] when the marker shows or moves. */
class MarkerUpdateListener(
    private val onMarkerUpdate: Function1<Double, Unit>,
) : CartesianMarkerVisibilityListener {
    override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
        targets.firstOrNull()?.let { onMarkerUpdate(it.x) }
    }

    override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
        targets.firstOrNull()?.let { onMarkerUpdate(it.x) }
    }

    override fun onHidden(marker: CartesianMarker) {}
}
