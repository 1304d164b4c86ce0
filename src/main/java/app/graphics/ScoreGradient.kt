package app.graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The colours of the weather performance score from left to right: red for suboptimal, amber for
 * moderate and green for optimal, as the labels under the score slider read.
 */
fun scoreGradient(): Brush = Brush.horizontalGradient(
    listOf(Color(0xFFE53935), Color(0xFFFFB300), Color(0xFF43A047))
)
