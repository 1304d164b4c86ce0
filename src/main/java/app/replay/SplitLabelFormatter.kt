/*
 * Labels the split axis: 0 is shown as an underscore, a value equal to the split count as a finish
 * flag, and any other value as that split's time in seconds with at most one decimal.
 */
package app.replay

import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import java.text.DecimalFormat

class SplitLabelFormatter(
    val splitTimesMs: ArrayList<Long>,
) : CartesianValueFormatter {
    override fun format(
        chartContext: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?,
    ): String {
        // The value is truncated to an index. With three splits of 5000, 12340 and 20000 ms, index
        // 2 reads position 1 and shows 12.3, while index 3 shows the flag.
        val idx = value.toInt()
        return when {
            idx == splitTimesMs.size -> "🏁"
            idx == 0 -> "_"
            else -> DecimalFormat("0.#").format(splitTimesMs[idx - 1] / 1000.0)
        }
    }
}
