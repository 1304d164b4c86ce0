package replaychart

import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import java.text.DecimalFormat

/**
 * Labels the x axis of the replay line chart. x values are 1-based split numbers; the label is the
 * distance of that split in kilometres with at most one decimal (5000 m gives "5"). x values
 * without a split get no label.
 */
class XAxisValueFormatter(
    private val splitDistances: ArrayList<Float>,
) : CartesianValueFormatter {
    override fun format(
        context: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?,
    ): CharSequence {
        val distance = splitDistances.getOrNull(value.toInt() - 1) ?: return ""
        return DecimalFormat("0.#").format(distance / 1000.0)
    }
}
