package chartmarker

import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker.LabelPosition
import com.patrykandpatrick.vico.core.common.Position.Vertical
import com.patrykandpatrick.vico.core.common.shape.MarkerCorneredShape.TickPosition
import ja.g_2
import oa.a_2
import oa.c_2
import oa.j_2

/**
 * Cartesian marker that draws an indicator for every marked point and a label
 * placed according to its [LabelPosition].
 *
 * @param textComponent the text component used for the label.
 * @param labelPosition the label position relative to the marked area.
 * @param lineComponent optional line component passed to the base marker.
 */
public class MarkerLabelComponent(
    textComponent: qa.e_2,
    markerSpec: c_2,
    labelPosition: LabelPosition,
    onLabelSet: Function1<*, *>?,
    tickLength: Float,
    lineComponent: qa.a_2?,
) : oa.e_2(
    textComponent,
    markerSpec,
    labelPosition,
    onLabelSet,
    tickLength,
    lineComponent,
) {

    /**
     * Runs c first, then draws an indicator for every marked point, then places and draws one
     * label shared by all targets in the list.
     */
    override fun e(context: g_2, list: List<a_2>) {
        c(context, list)

        // Indicators
        val lineWidth = e / 2
        // Both indicator calls get the same value: half of e scaled by context.a.g(), so e = 4
        // with g() = 2 gives 4.
        val x = context.a.g() * lineWidth
        // Targets that are neither oa.i_2 nor j_2 get no indicator here, but the label placement
        // below throws for them.
        list.forEach { target ->
            when (target) {
                is oa.i_2 -> target.c.forEach { d(context, target.b, it.b, it.c, x) }
                is j_2 -> target.c.forEach { d(context, target.b, it.b, it.c, x) }
            }
        }

        // Text
        val text = b.b(context, list)
        // The label is centred on the mean x of all targets, so targets at 10 and 30 put it at 20.
        val targetCenterX = list.fold(0f) { sum, target -> sum + target.a() } / list.size
        val bounds = a.c(context, text, context.b.width().toInt())
        // The label's cornered shape points its tick at the marked x position.
        val markerShape = g
        // With no shape set, the tick is not adjusted and the label is still drawn.
        markerShape?.g = targetCenterX
        var (tickPosition, canonicalY, textYPosition) =
            when (c) {
                LabelPosition.Top ->
                    Triple(
                        TickPosition.Bottom,
                        context.b.top - (context.a.g() * h),
                        Vertical.Top,
                    )
                LabelPosition.Bottom ->
                    Triple(
                        TickPosition.Top,
                        context.b.bottom + (context.a.g() * h),
                        Vertical.Bottom,
                    )
                // Uses the smallest y among all marked points, which is the topmost one on screen,
                // so the label sits above the highest point.
                LabelPosition.AroundPoint,
                LabelPosition.Start,
                ->
                    list
                        .minOf {
                            when (it) {
                                is j_2 -> (it.c.minOf { it.b })
                                is oa.i_2 -> (it.c.minOf { it.b })
                                else ->
                                    error("Unexpected `CartesianMarker.Target` implementation.")
                            }
                        }
                        .run {
                            // Around a point, the label moves below it when it would overflow the top.
                            val isTopOverflowing =
                                c == LabelPosition.AroundPoint &&
                                        this -
                                        bounds.height() -
                                        (context.a.g() * h) < context.b.top
                            // When the label is flipped below the point, its tick points up toward
                            // that point.
                            val tickPosition =
                                if (isTopOverflowing) TickPosition.Top else TickPosition.Bottom
                            val isTopSign = if (isTopOverflowing) 1 else -1
                            // For a point at y 100 and an offset of 8, the label anchors at 92
                            // above it, or at 108 when flipped below.
                            val y = this + (isTopSign * (context.a.g() * h))
                            val verticalPosition =
                                if (isTopOverflowing) Vertical.Bottom else Vertical.Top
                            Triple(tickPosition, y, verticalPosition)
                        }
                // Uses the largest y, the lowest point on screen, and always places the label
                // below it.
                LabelPosition.End ->
                    list
                        .maxOf {
                            when (it) {
                                is j_2 -> (it.c.maxOf { it.b })
                                is oa.i_2 -> (it.c.maxOf { it.b })
                                else ->
                                    error("Unexpected `CartesianMarker.Target` implementation.")
                            }
                        }
                        .run {
                            Triple(
                                TickPosition.Top,
                                this + (context.a.g() * h),
                                Vertical.Bottom,
                            )
                        }
            }
        // Set only after the label position is chosen, so the tick matches the final placement.
        markerShape?.h = tickPosition
        // Text width is capped at the width of context.b.
        a.a(
            context = context,
            text = text,
            x = targetCenterX,
            y = canonicalY,
            verticalPosition = textYPosition,
            maxTextWidth = context.b.width().toInt(),
        )
    }
}
