package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * The eight fixed text styles that ApplyTheme provides through MapColorsLocal, in the order the
 * constructor takes them.
 */
class MapColors(
    headline1: TextStyle,
    headline2: TextStyle,
    subtitle1: TextStyle,
    subtitle2: TextStyle,
    body1: TextStyle,
    body2: TextStyle,
    caption1: TextStyle,
    caption2: TextStyle,
) : AppTextStyles(headline1, headline2, subtitle1, subtitle2, body1, body2, caption1, caption2) {
    /** The style of a title in a hint or showcase (FeatureContent's feature discovery): subtitle1. */
    val titleStyle: TextStyle get() = subtitle1

    /** The style of the text under such a title: body2. */
    val bodyStyle: TextStyle get() = body2
}
