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
)
