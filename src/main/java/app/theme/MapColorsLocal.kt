package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.profile.ProfileDefaultsSupplier

/**
 * The local that carries MapColors, and the value ApplyTheme provides for every theme. Read outside
 * ApplyTheme it gives eight plain TextStyle.Default styles.
 */
object MapColorsLocal {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val localMapColors: ProvidableCompositionLocal<MapColors> = staticCompositionLocalOf(ProfileDefaultsSupplier(5) as () -> MapColors)

    /**
     * Sizes on line heights: 60/72, 36/36 (letter spacing -0.02em), 20/26, 18/24, 16/24, 14/20,
     * 12/16 and 6/12 sp, all in the app font. The color is left unspecified, so text takes the
     * content color around it.
     */
    @JvmField
    val defaultMapColors: MapColors = MapColors(
        headline1 = style(60, 72),
        headline2 = style(36, 36).copy(letterSpacing = (-0.02).em),
        subtitle1 = style(20, 26),
        subtitle2 = style(18, 24),
        body1 = style(16, 24),
        body2 = style(14, 20),
        caption1 = style(12, 16),
        caption2 = style(6, 12),
    )

    private fun style(fontSize: Int, lineHeight: Int) =
        TextStyle(fontSize = fontSize.sp, lineHeight = lineHeight.sp, fontFamily = AppFonts.fontFamily)
}
