/*
 * Supplies the chart's axis ranges: x passes through unchanged, y always reaches down to zero, and
 * the top gets headroom. For example, maxY 5 gives ceil(8.0) = 8, and a maxY of zero is treated as
 * 1, giving 2.
 */
package weather

import com.patrykandpatrick.vico.core.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import kotlin.math.ceil

class ChartRangeProvider : CartesianLayerRangeProvider {

    override fun getMinX(minX: Double, maxX: Double, extraStore: ExtraStore): Double = minX

    /**
     * A positive minimum is lowered to 0 so the y axis includes zero, while zero or negative
     * minimums stay as given.
     */
    override fun getMinY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        if (minY > 0) 0.0 else minY

    // Leaves headroom above the highest value, falling back to 1 when it is zero
    override fun getMaxY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        (ceil((maxY.takeIf { it != 0.0 } ?: 1.0).let { if (it > 0) it * 1.6 else it * 0.4 }))

    override fun getMaxX(minX: Double, maxX: Double, extraStore: ExtraStore): Double = maxX

}
