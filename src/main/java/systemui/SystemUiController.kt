package systemui

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

/**
 * Sets the status bar of the [window] hosting [view] (none, e.g. in a preview: nothing happens).
 * Colours are packed Compose colours (Color.value bits), as the purchase screen passes them.
 */
class SystemUiController(
    val view: View,
    val window: Window?
) {
    /** The status bar's current colour, packed; 0 (transparent) without a window. */
    val statusBarColor: Long
        get() = window?.let { Color(it.statusBarColor).value.toLong() } ?: 0L

    /** Sets the status bar colour and whether its icons are dark. */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(color: Long, darkIcons: Boolean) {
        val window = window ?: return
        window.statusBarColor = Color(color.toULong()).toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}
