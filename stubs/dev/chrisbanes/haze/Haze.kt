// Stand-in for Chris Banes' "haze" blur library (dev.chrisbanes.haze), whose artifacts on Maven Central
// need a newer Compose than this build's 1.7.6. Only what the app calls: HazeState, HazeStyle,
// HazeDefaults, Modifier.haze (the blurred source) and Modifier.hazeChild (a frosted area over it).
// No real blur: a haze child is clipped to its shape and filled with the source's tint, so the
// content behind it shows through dimmed.
package dev.chrisbanes.haze

import androidx.compose.foundation.background
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shared between a haze source and its children: the style the source was given. */
@Stable
class HazeState {
    /** The style of the [haze] source; its children draw with it. */
    var style: HazeStyle by mutableStateOf(HazeStyle())
        internal set
}

/** How a haze looks: a [tint] over the content, blurred by [blurRadius], with [noiseFactor] grain. */
data class HazeStyle(
    val tint: Color = Color.Unspecified,
    val blurRadius: Dp = HazeDefaults.blurRadius,
    val noiseFactor: Float = HazeDefaults.noiseFactor
)

object HazeDefaults {
    /** Default blur radius. */
    val blurRadius: Dp = 20.dp

    /** Default noise factor. */
    const val noiseFactor: Float = 0.15f

    /** Alpha of a tint derived from a background colour. */
    const val tintAlpha: Float = 0.7f
}

/** Marks this node as the source that [hazeChild]ren blur, with [style]. */
fun Modifier.haze(state: HazeState, style: HazeStyle = HazeStyle()): Modifier {
    state.style = style
    return this
}

/**
 * Draws this node as a frosted area over the [haze] source of [state]: clipped to [shape] and
 * filled with the source's tint (half-transparent white when it has none).
 */
fun Modifier.hazeChild(state: HazeState, shape: Shape): Modifier {
    val tint = state.style.tint.takeIf { it != Color.Unspecified } ?: Color.White.copy(alpha = 0.5f)
    return clip(shape).background(tint, shape)
}
