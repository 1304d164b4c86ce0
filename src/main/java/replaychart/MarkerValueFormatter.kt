package replaychart

import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.LineCartesianLayerMarkerTarget

/**
 * The marker label of the replay line chart: [label] gets the marked x and the y of the first
 * marked point (NaN when the target has no points).
 */
class MarkerValueFormatter(
    private val label: Function2<Double, Double, CharSequence>,
) : DefaultCartesianMarker.ValueFormatter {
    override fun format(context: CartesianDrawingContext, targets: List<CartesianMarker.Target>): CharSequence {
        val target = targets.firstOrNull() ?: return ""
        val y = (target as? LineCartesianLayerMarkerTarget)?.points?.firstOrNull()?.entry?.y ?: Double.NaN
        return label(target.x, y)
    }
}
