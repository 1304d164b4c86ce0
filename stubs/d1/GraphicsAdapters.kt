// Adapter from obfuscated Compose graphics names to the real public API 1.7.6: J_2 (ColorKt, with
// RectangleShape merged in) .b(argb) = Color(argb), .a = RectangleShape; r_2 (Color) .e =
// Color.White, .b(color, alpha, mask) = color.copy(alpha).
@file:Suppress("ClassName")

package d1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object J_2 {
    /** Color(argb). */
    @JvmStatic
    fun b(argb: Int): Color = Color(argb)

    /** RectangleShape. */
    @JvmField
    val a: Shape = RectangleShape
}

object r_2 {
    /** Color.White. */
    val e: Color = Color.White

    /** color.copy(alpha = alpha); the mask (14) says red, green and blue stay. */
    @JvmStatic
    fun b(color: Color, alpha: Float, mask: Int): Color = color.copy(alpha = alpha)
}
