// Adapter from the obfuscated Compose UI holder app.ui.compose2.s_2 (ClipKt, mis-packaged) to the real
// public androidx.compose.ui API 1.7.6. Only .m is served: Modifier.clip(shape).
package app.ui.compose2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

@Suppress("ClassName")
object s_2 {
    /** Modifier.clip(shape). */
    @JvmStatic
    fun m(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
