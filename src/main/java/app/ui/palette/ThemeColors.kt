package app.ui.palette

import androidx.compose.ui.graphics.Color

/** Fixed text colours of the Compose screens (the purchase options sheet's title). */
object ThemeColors {
    val textPrimary: Color = Color(0xFF101828)
}
