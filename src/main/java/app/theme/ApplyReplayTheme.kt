package app.theme

import androidx.compose.runtime.Composer
import nu.veldezo.event_core.theme.AppTheme

/**
 * The race replay's theme: the app theme with the plus colours (the replay is a plus screen),
 * dark or not, around [content] (a lowered composable lambda).
 */
fun ApplyReplayTheme(darkTheme: Boolean, content: Function2<*, *, *>, composer: Composer, changed: Int) {
    AppThemeSetup.ApplyTheme(AppTheme.TracxPlus, darkTheme, content, composer, (changed shl 3) and 1008, 0)
}
