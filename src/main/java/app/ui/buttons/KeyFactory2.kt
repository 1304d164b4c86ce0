package app.ui.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import shared.Buttons

/** The app's buttons as called from Compose source. */
object KeyFactory2 {
    /**
     * The app's primary button ([Buttons.primaryButton] with the theme's shape and primary colour):
     * a click calls [onClick], [content] is the label (a lowered RowScope lambda).
     */
    @Composable
    fun PrimaryButton(onClick: () -> Unit, content: Function3<RowScope, Composer, Int, Unit>) {
        Buttons.primaryButton(
            onClick, Modifier, true, null, 0L, content, currentComposer, 0, 4 or 8 or 16
        )
    }
}
