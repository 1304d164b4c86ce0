// Adapter from the obfuscated, R8-merged holder Q7.e_2 (Compose UI painter helpers) to the real public
// Compose UI API 1.7.6: .B = painterResource(id), .b = BitmapPainter(image, filterQuality).
@file:Suppress("ClassName")

package Q7

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object e_2 {
    /** painterResource(id); [changed] is the caller's changed mask. */
    @JvmStatic
    fun B(id: Int, changed: Int, composer: Composer): Painter = ComposeBridge.value(composer) { painterResource(id) }

    /** BitmapPainter(image, filterQuality), the quality given by its value (0 None, 1 Low, 2 Medium, 3 High). */
    @JvmStatic
    fun b(image: ImageBitmap, filterQuality: Int): Painter {
        val quality = listOf(FilterQuality.None, FilterQuality.Low, FilterQuality.Medium, FilterQuality.High)
            .first { it.value == filterQuality }
        return BitmapPainter(image, filterQuality = quality)
    }
}
