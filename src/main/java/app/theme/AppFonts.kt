package app.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The app's own font family for the themed text styles. Stand-in: src/main/res holds no font files
 * yet, so this is the platform sans-serif family until the app fonts are added as res/font.
 */
object AppFonts {
    @JvmField
    val fontFamily: FontFamily = FontFamily.SansSerif
}
