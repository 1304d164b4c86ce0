// Adapter from the obfuscated name androidx.compose.ui.text.J_2 (TextStyle.copy with its defaults
// mask) to the real public Compose UI text API 1.7.6. A clear mask bit means the argument is given:
// bit 0 color and bit 2 font weight are served (the lowered callers give no others).
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Suppress("ClassName", "UNUSED_PARAMETER")
object J_2 {
    @JvmStatic
    fun a(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?,
        fontSynthesis: Any?, letterSpacing: Long, background: Long, textDecoration: Any?, shadow: Any?,
        mask: Int,
    ): TextStyle = style.copy(
        color = if (mask and 1 == 0) Color(color.toULong()) else style.color,
        fontWeight = if (mask and 4 == 0) fontWeight else style.fontWeight,
    )
}
