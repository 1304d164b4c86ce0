/*
 * Sets the axis ranges for the replay line chart. X runs from 1 to the largest x value. Y includes
 * zero for all-positive data and extends past the largest value to leave headroom.
 */
package app.replay

import com.patrykandpatrick.vico.core.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import kotlin.math.ceil

class ReplayRangeProvider : CartesianLayerRangeProvider {

    override fun getMaxX(
        minX: Double,
        value: Double,
        extraStore: ExtraStore,
    ): Double = value

    // Keeps zero in range when all values are positive.
    override fun getMinY(
        minY: Double,
        maxY: Double,
        extraStore: ExtraStore,
    ): Double =
        if (minY > 0.0) 0.0 else minY

    /**
     * A zero maximum is treated as 1. A positive value grows by 20 percent and a negative one
     * shrinks toward zero, before rounding up. For example, 5 gives 6, 0 gives 2, and -5 gives -4.
     */
    override fun getMaxY(
        minY: Double,
        maxY: Double,
        extraStore: ExtraStore,
    ): Double =
        (maxY.takeIf { it != 0.0 } ?: 1.0).let { ceil(it * if (it > 0.0) 1.2 else 0.8) }


    /**
     * X starts at 1 because the chart places split points at their 1-based split numbers.
     */
    override fun getMinX(
        value: Double,
        maxX: Double,
        extraStore: ExtraStore,
    ): Double = 1.0
}
