package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The material palette of the ThemeColors that ApplyTheme provides (AppThemeSetup.localThemeColors). */
object LocalThemeColors {
    val current: Colors
        @Composable
        @ReadOnlyComposable
        get() = AppThemeSetup.localThemeColors.current.materialColors
}
