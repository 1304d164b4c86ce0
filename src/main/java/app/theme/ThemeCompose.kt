package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Java-callable forms of the Compose calls that AppThemeSetup.java makes. Kotlin gives functions
 * with Color/TextUnit/Dp (value class) parameters or results mangled JVM names (copy-p1EhRPA,
 * getPrimary-0d7_KjU, ...) and builds Colors only through a synthetic constructor, so Java cannot
 * name them; each function here keeps a plain name and takes those values as their packed longs
 * and floats.
 */
object ThemeCompose {
    /**
     * TextStyle.copy of color, fontSize, fontWeight, fontFamily, letterSpacing and lineHeight.
     * mask is copy's default mask as the compiled call carries it: a set bit (0 color, 1 fontSize,
     * 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight) keeps the style's own value.
     */
    @JvmStatic
    @JvmName("copy")
    fun copy(
        style: TextStyle,
        color: Color,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: TextUnit,
        lineHeight: TextUnit,
        mask: Int,
    ): TextStyle = style.copy(
        color = if (mask and 0x1 != 0) style.color else color,
        fontSize = if (mask and 0x2 != 0) style.fontSize else fontSize,
        fontWeight = if (mask and 0x4 != 0) style.fontWeight else fontWeight,
        fontFamily = if (mask and 0x20 != 0) style.fontFamily else fontFamily,
        letterSpacing = if (mask and 0x80 != 0) style.letterSpacing else letterSpacing,
        lineHeight = if (mask and 0x20000 != 0) style.lineHeight else lineHeight,
    )

    /** What material's Typography constructor does to each style: fills in a missing font family. */
    @JvmStatic
    fun withDefaultFontFamily(style: TextStyle, fontFamily: FontFamily): TextStyle =
        if (style.fontFamily != null) style else style.copy(fontFamily = fontFamily)

    /**
     * Typography with the given styles; the default font family and the default h6, button and
     * overline.
     */
    @JvmStatic
    fun typography(
        h1: TextStyle,
        h2: TextStyle,
        h3: TextStyle,
        h4: TextStyle,
        h5: TextStyle,
        subtitle1: TextStyle,
        subtitle2: TextStyle,
        body1: TextStyle,
        body2: TextStyle,
        caption: TextStyle,
    ): Typography = Typography(
        h1 = h1, h2 = h2, h3 = h3, h4 = h4, h5 = h5, subtitle1 = subtitle1, subtitle2 = subtitle2,
        body1 = body1, body2 = body2, caption = caption,
    )

    /** lightColors() with every default. */
    @JvmStatic
    fun lightColors(): Colors = androidx.compose.material.lightColors()

    /** The full Colors constructor. */
    @JvmStatic
    @JvmName("colors")
    fun colors(
        primary: Color,
        primaryVariant: Color,
        secondary: Color,
        secondaryVariant: Color,
        background: Color,
        surface: Color,
        error: Color,
        onPrimary: Color,
        onSecondary: Color,
        onBackground: Color,
        onSurface: Color,
        onError: Color,
        isLight: Boolean,
    ): Colors = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
        onPrimary, onSecondary, onBackground, onSurface, onError, isLight,
    )

    /**
     * Colors.copy of the eight slots the theme sets. mask is copy's default mask as the compiled
     * call carries it: a set bit (0 primary, 1 primaryVariant, 2 secondary, 3 secondaryVariant,
     * 4 background, 5 surface, 9 onBackground, 10 onSurface) keeps the base value.
     */
    @JvmStatic
    @JvmName("copy")
    fun copy(
        colors: Colors,
        primary: Color,
        primaryVariant: Color,
        secondary: Color,
        secondaryVariant: Color,
        background: Color,
        surface: Color,
        onBackground: Color,
        onSurface: Color,
        mask: Int,
    ): Colors = colors.copy(
        primary = if (mask and 0x1 != 0) colors.primary else primary,
        primaryVariant = if (mask and 0x2 != 0) colors.primaryVariant else primaryVariant,
        secondary = if (mask and 0x4 != 0) colors.secondary else secondary,
        secondaryVariant = if (mask and 0x8 != 0) colors.secondaryVariant else secondaryVariant,
        background = if (mask and 0x10 != 0) colors.background else background,
        surface = if (mask and 0x20 != 0) colors.surface else surface,
        onBackground = if (mask and 0x200 != 0) colors.onBackground else onBackground,
        onSurface = if (mask and 0x400 != 0) colors.onSurface else onSurface,
    )

    @JvmStatic
    @JvmName("primary")
    fun primary(colors: Colors): Color = colors.primary

    @JvmStatic
    @JvmName("secondary")
    fun secondary(colors: Colors): Color = colors.secondary

    @JvmStatic
    @JvmName("background")
    fun background(colors: Colors): Color = colors.background

    @JvmStatic
    @JvmName("onBackground")
    fun onBackground(colors: Colors): Color = colors.onBackground

    /** Color.copy(alpha = alpha). */
    @JvmStatic
    @JvmName("withAlpha")
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)

    /** Color.Unspecified. */
    @JvmStatic
    @JvmName("unspecified")
    fun unspecified(): Color = Color.Unspecified

    /** RoundedCornerShape(size) with size in dp. */
    @JvmStatic
    @JvmName("roundedCornerShape")
    fun roundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)
}
