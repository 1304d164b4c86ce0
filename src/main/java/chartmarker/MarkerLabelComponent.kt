/*
 * Draws a cartesian marker over the chart layers: first a guideline, then a dot indicator at every
 * column or line point of each target, then one formatted label for all targets. The label's x is
 * the mean canvasX of the targets. Its y, tick direction and text anchor come from labelPosition:
 * a fixed offset from the layer's top or bottom edge, just above the topmost point, or just below
 * the lowest point. When markerCorneredShape exists, it is changed in place with tickX and
 * tickPosition before the label is drawn, so the shape holds state from the last draw.
 */
package chartmarker

import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker.LabelPosition
import com.patrykandpatrick.vico.core.common.Position.Vertical
import com.patrykandpatrick.vico.core.common.shape.MarkerCorneredShape.TickPosition
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext as g_2
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker.Target as a_2
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker.ValueFormatter as c_2
import com.patrykandpatrick.vico.core.cartesian.marker.LineCartesianLayerMarkerTarget as j_2
import com.patrykandpatrick.vico.core.cartesian.marker.ColumnCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.core.common.Position
import com.patrykandpatrick.vico.core.common.component.Component
import com.patrykandpatrick.vico.core.common.component.LineComponent
import com.patrykandpatrick.vico.core.common.component.TextComponent

/**
 * Cartesian marker that draws an indicator for every marked point and a label
 * placed according to its [LabelPosition].
 *
 * @param textComponent the text component used for the label.
 * @param labelPosition the label position relative to the marked area.
 * @param lineComponent optional line component passed to the base marker.
 */
public class MarkerLabelComponent(
    textComponent: TextComponent,
    markerSpec: c_2,
    labelPosition: LabelPosition,
    onLabelSet: Function1<Int, Component>?,
    tickLength: Float,
    lineComponent: LineComponent?,
) : DefaultCartesianMarker(
    textComponent,
    markerSpec,
    labelPosition,
    onLabelSet,
    tickLength,
    lineComponent,
) {

    /**
     * The point-relative branches below call minOf and maxOf, which throw NoSuchElementException
     * if the list or a target's points or columns are empty.
     */
    override fun drawOverLayers(context: g_2, list: List<a_2>) {
        // The guideline is drawn first so that the indicators and the label paint over it.
        context.drawGuideline(list)

        // Indicators
        val lineWidth = indicatorSizeDp / 2
        // Both indicator calls get the same value: half of e scaled by context.density, so e = 4
        // with g() = 2 gives 4.
        val x = context.density * lineWidth
        // This when has no else branch, so a target of any other type gets no indicator here,
        // while the label branches below raise an error for it.
        list.forEach { target ->
            when (target) {
                is ColumnCartesianLayerMarkerTarget -> target.columns.forEach { context.drawIndicator(target.canvasX, it.canvasY, it.color, x) }
                is j_2 -> target.points.forEach { context.drawIndicator(target.canvasX, it.canvasY, it.color, x) }
            }
        }

        // Text
        val text = valueFormatter.format(context, list)
        // The label is centred on the mean x of all targets. For example, targets at canvasX 100
        // and 200 give 150.
        val targetCenterX = list.fold(0f) { sum, target -> sum + target.canvasX } / list.size
        // The measured bounds are used only for the overflow test in the AroundPoint case. Their
        // width limit matches the maxWidth passed to label.draw.
        val bounds = label.getBounds(context, text, context.layerBounds.width().toInt())
        // The label's cornered shape points its tick at the marked x position.
        val markerShape = markerCorneredShape
        // With no cornered shape this is skipped, and the label is drawn without tick placement.
        markerShape?.tickX = targetCenterX
        // Each branch yields the tick direction, the label's anchor y and the vertical anchor of
        // the text. tickPosition is applied to the shape only after the branch is chosen.
        var (tickPosition, canonicalY, textYPosition) =
            when (labelPosition) {
                // The label sits above the layer by one tick length and its tick points down. For
                // example, layer top 50, density 2 and tickSizeDp 4 give y = 42.
                LabelPosition.Top ->
                    Triple(
                        TickPosition.Bottom,
                        context.layerBounds.top - (context.density * tickSizeDp),
                        Vertical.Top,
                    )
                // This mirrors Top: the label goes one tick length below the layer bottom and its
                // tick points up.
                LabelPosition.Bottom ->
                    Triple(
                        TickPosition.Top,
                        context.layerBounds.bottom + (context.density * tickSizeDp),
                        Vertical.Bottom,
                    )
                // Canvas y grows downward, so the smallest canvasY across all targets is the
                // highest marked point.
                LabelPosition.AroundPoint,
                LabelPosition.AbovePoint,
                ->
                    list
                        .minOf {
                            // Only line and column targets have y values to compare, so any other
                            // target type stops the draw with an error.
                            when (it) {
                                is j_2 -> (it.points.minOf { it.canvasY })
                                is ColumnCartesianLayerMarkerTarget -> (it.columns.minOf { it.canvasY })
                                else ->
                                    error("Unexpected `CartesianMarker.Target` implementation.")
                            }
                        }
                        .run {
                            // Around a point, the label moves below it when it would overflow the top.
                            val isTopOverflowing =
                                labelPosition == LabelPosition.AroundPoint &&
                                        this -
                                        bounds.height() -
                                        (context.density * tickSizeDp) < context.layerBounds.top
                            // Only AroundPoint can flip. For example, point y 100, label height 60
                            // and tick 8 give 100 − 60 − 8 = 32, so with a layer top of 40 the
                            // label moves below the point. AbovePoint always stays above, even
                            // when it overflows.
                            val tickPosition =
                                if (isTopOverflowing) TickPosition.Top else TickPosition.Bottom
                            // The sign moves the anchor one tick length below the point when
                            // flipped, and above it otherwise. For example, y 100 and tick 8 give
                            // 108 or 92.
                            val isTopSign = if (isTopOverflowing) 1 else -1
                            val y = this + (isTopSign * (context.density * tickSizeDp))
                            val verticalPosition =
                                if (isTopOverflowing) Vertical.Bottom else Vertical.Top
                            Triple(tickPosition, y, verticalPosition)
                        }
                else ->
                    list
                        .maxOf {
                            // Every other label position anchors to the largest canvasY, which is
                            // the lowest marked point on screen.
                            when (it) {
                                is j_2 -> (it.points.maxOf { it.canvasY })
                                is ColumnCartesianLayerMarkerTarget -> (it.columns.maxOf { it.canvasY })
                                else ->
                                    error("Unexpected `CartesianMarker.Target` implementation.")
                            }
                        }
                        .run {
                            // The label hangs one tick length below the lowest point and its tick
                            // points up toward it.
                            Triple(
                                TickPosition.Top,
                                this + (context.density * tickSizeDp),
                                Vertical.Bottom,
                            )
                        }
            }
        // The tick direction is set after the branch so that the shape's tick matches the side the
        // label was placed on.
        markerShape?.tickPosition = tickPosition
        // The text is centred horizontally on targetCenterX, and textYPosition decides whether it
        // extends above or below canonicalY.
        label.draw(
            context = context,
            text = text,
            x = targetCenterX,
            y = canonicalY,
            verticalPosition = textYPosition,
            maxWidth = context.layerBounds.width().toInt(),
        )
    }
}
