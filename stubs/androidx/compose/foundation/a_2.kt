// Adapter from the obfuscated, R8-merged holder androidx.compose.foundation.a_2 (BackgroundKt) to
// the real public Compose foundation API 1.7.6: .b = Modifier.background(color, shape).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

@Suppress("ClassName")
object a_2 {
    @JvmStatic
    fun b(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
