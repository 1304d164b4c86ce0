// Adapter from the obfuscated Compose foundation name q0.v_2 to the real public API 1.7.6:
// androidx.compose.foundation.BorderStroke (.a = width, .b = brush).
@file:Suppress("ClassName")

package q0

import androidx.compose.foundation.BorderStroke

/** BorderStroke. */
typealias v_2 = BorderStroke
