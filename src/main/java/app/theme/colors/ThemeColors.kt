package app.theme.colors

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import K0.ComposeBridge

/** The current theme's colours, read from compiler-lowered code. */
object ThemeColors {
    /** MaterialTheme.colors.primary. */
    @JvmStatic
    fun primary(composer: Composer): Color = ComposeBridge.value(composer) { MaterialTheme.colors.primary }
}
