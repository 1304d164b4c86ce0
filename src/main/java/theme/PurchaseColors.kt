package theme

import androidx.compose.ui.graphics.Color

/**
 * The purchase screen's palette, as packed colours (Color.value bits) the way its lowered code
 * reads them: a dark background, a translucent close button and two accents for the decorative
 * shapes and check marks.
 */
object PurchaseColors {
    val background: Long = Color(0xFF101828).value.toLong()
    val closeButtonBackground: Long = Color(0x33FFFFFF).value.toLong()
    val accent: Long = Color(0xFF12B76A).value.toLong()
    val secondaryAccent: Long = Color(0xFF2E90FA).value.toLong()
}
