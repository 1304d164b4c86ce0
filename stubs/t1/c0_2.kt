// Adapter from the obfuscated holder t1.c0_2 (Compose UI's CompositionLocals) to the real public
// Compose UI API 1.7.6. Only .g is served: LocalGraphicsContext.
@file:Suppress("ClassName")

package t1

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.platform.LocalGraphicsContext

object c0_2 {
    /** LocalGraphicsContext. */
    @JvmField
    val g: ProvidableCompositionLocal<GraphicsContext> = LocalGraphicsContext
}
