// Adapter from the obfuscated Compose foundation name q0.v_2 to the real public API 1.7.6:
// androidx.compose.foundation.BorderStroke (.a = width, .b = brush).
@file:Suppress("ClassName")

package q0

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/** BorderStroke. */
typealias v_2 = BorderStroke

/** BorderStroke.width. */
val BorderStroke.a: Dp get() = width

/** BorderStroke.brush. */
val BorderStroke.b: Brush get() = brush
