package weather

import kotlin.math.ceil

class ChartRangeProvider : la.u {

    override fun a(minX: Double, extraStore: ra.g_2): Double = minX

    /**
     * The Y axis starts at zero unless the values reach zero or below.
     */
    override fun b(minY: Double, maxY: Double, extraStore: ra.g_2): Double =
        if (minY > 0) 0.0 else minY

    // Leaves headroom above the highest value, falling back to 1 when it is zero
    override fun c(minY: Double, maxY: Double, extraStore: ra.g_2): Double =
        (ceil((maxY.takeIf { it != 0.0 } ?: 1.0) * 1.6))

    override fun d(maxX: Double, extraStore: ra.g_2): Double = maxX

}
