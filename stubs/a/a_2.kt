// Adapter from the obfuscated, R8-merged holder a.a_2 to the real public Compose UI API 1.7.6. Only .g
// is served: Modifier.scale(scale).
@file:Suppress("ClassName")

package a

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

object a_2 {
    /** modifier.scale(scale). */
    @JvmStatic
    fun g(modifier: Modifier, scale: Float): Modifier = modifier.scale(scale)
}
