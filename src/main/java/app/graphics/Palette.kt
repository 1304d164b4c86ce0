package app.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Colors the compare charts draw with. baseColor is the neutral grey behind an image that has not
 * loaded.
 */
object Palette {
    val baseColor: Color = Color(0xFFE0E0E0)
}

/** A Compose color as an Android color int (ARGB). */
fun toColorInt(color: Color): Int = color.toArgb()

/** Text colours of the Compose rows. */
object ColorPalette {
    val textColor: Color = app.ui.palette.ThemeColors.textPrimary
}
