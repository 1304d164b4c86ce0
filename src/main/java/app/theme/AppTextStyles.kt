package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * The app theme's eight text styles by position (headline1, headline2, subtitle1, subtitle2, body1,
 * body2, caption1, caption2); ProfileDefaultsSupplier kind 2 gives all eight the default style.
 * MapColors (kind 5) is the same set with the showcase styles.
 */
open class AppTextStyles(
    val headline1: TextStyle,
    val headline2: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
)
