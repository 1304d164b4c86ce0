// Stand-in for SmartToolFactory's Compose colourful slider (com.smarttoolfactory:Compose-Colorful-Sliders),
// which Maven Central does not serve. Only what the app calls: ColorfulSlider with a brush-coloured
// track, an optional border and a custom thumb; MaterialSliderDefaults.materialColors; SliderBrushColor.
// Drawn with public Compose foundation APIs (Canvas, pointer drags); no ticks, no steps.
package com.smarttoolfactory.slider

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** A track or thumb colour: a solid colour, or a brush when one is given. */
@Immutable
data class SliderBrushColor(
    val color: Color = Color.Unspecified,
    val brush: Brush? = null
) {
    /** The brush to paint with: [brush], else [color] as a solid brush. */
    val activeBrush: Brush
        get() = brush ?: SolidColor(color)
}

/** Colours of a [ColorfulSlider]'s tracks; disabled tracks use the same brushes. */
@Immutable
data class MaterialSliderColors(
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor
)

object MaterialSliderDefaults {
    /** Track colours from brushes; Material's primary-like blue when left out. */
    fun materialColors(
        inactiveTrackColor: SliderBrushColor = SliderBrushColor(color = Color(0x3D6200EE)),
        activeTrackColor: SliderBrushColor = SliderBrushColor(color = Color(0xFF6200EE))
    ): MaterialSliderColors = MaterialSliderColors(activeTrackColor, inactiveTrackColor)
}

/**
 * A horizontal slider: the active track runs from the start to [value] within [valueRange], the
 * inactive track (when [drawInactiveTrack]) over the whole width, [borderStroke] around the track,
 * and [thumb] centred on the value. While [enabled], a tap or a horizontal drag calls
 * [onValueChange] with the new value and the touch offset.
 */
@Composable
fun ColorfulSlider(
    value: Float,
    onValueChange: (Float, Offset) -> Unit,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    trackHeight: Dp = 4.dp,
    colors: MaterialSliderColors = MaterialSliderDefaults.materialColors(),
    borderStroke: BorderStroke? = null,
    drawInactiveTrack: Boolean = true,
    thumb: @Composable () -> Unit
) {
    val onChange by rememberUpdatedState(onValueChange)
    val span = valueRange.endInclusive - valueRange.start
    val fraction = if (span > 0f) ((value - valueRange.start) / span).coerceIn(0f, 1f) else 0f
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        val widthPx = constraints.maxWidth.toFloat()
        val density = LocalDensity.current
        // Maps a touch x to a value in the range and reports it.
        fun report(offset: Offset) {
            if (widthPx <= 0f) return
            val newValue = valueRange.start + (offset.x / widthPx).coerceIn(0f, 1f) * span
            onChange(newValue, offset)
        }
        val touch = if (enabled) {
            Modifier
                .pointerInput(valueRange, widthPx) { detectTapGestures { report(it) } }
                .pointerInput(valueRange, widthPx) {
                    detectHorizontalDragGestures { change, _ -> report(change.position) }
                }
        } else {
            Modifier
        }
        Canvas(modifier = Modifier.fillMaxWidth().height(trackHeight).then(touch)) {
            val radius = CornerRadius(size.height / 2f, size.height / 2f)
            if (drawInactiveTrack) {
                drawRoundRect(brush = colors.inactiveTrackColor.activeBrush, cornerRadius = radius)
            }
            drawRoundRect(
                brush = colors.activeTrackColor.activeBrush,
                size = Size(size.width * fraction, size.height),
                cornerRadius = radius
            )
            if (borderStroke != null) {
                drawRoundRect(
                    brush = borderStroke.brush,
                    cornerRadius = radius,
                    style = Stroke(width = with(density) { borderStroke.width.toPx() })
                )
            }
        }
        // The thumb is measured, then placed with its centre on the value.
        var thumbWidth by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .onSizeChanged { thumbWidth = it.width }
                .offset { IntOffset((widthPx * fraction - thumbWidth / 2f).roundToInt(), 0) }
        ) {
            thumb()
        }
    }
}
