package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * The eight fixed text styles that ApplyTheme provides through MapColorsLocal, in the order the
 * constructor takes them.
 */
class MapColors(
    val headline1: TextStyle,
    val headline2: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
) {
    /** The style of a title in a hint or showcase (FeatureContent's feature discovery): subtitle1. */
    val titleStyle: TextStyle get() = subtitle1

    /** The style of the text under such a title: body2. */
    val bodyStyle: TextStyle get() = body2
}
