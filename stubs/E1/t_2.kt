// Adapter from the obfuscated holder E1.t_2 (FontWeight.Companion) to the real public Compose UI text
// API 1.7.6. Only .h (SemiBold) is served so far.
package E1

import androidx.compose.ui.text.font.FontWeight

@Suppress("ClassName")
object t_2 {
    /** FontWeight.SemiBold. */
    @JvmField
    val h: FontWeight = FontWeight.SemiBold
}
