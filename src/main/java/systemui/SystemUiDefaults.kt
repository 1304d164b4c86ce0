package systemui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Defaults of the status bar colouring. */
object SystemUiDefaults {
    /**
     * Where dark icons can't be had, a colour is darkened by a 30% black scrim so light icons stay
     * readable on it. Colours are packed (Color.value bits).
     */
    val defaultTransform: (Long) -> Long = { color ->
        Color.Black.copy(alpha = 0.3f).compositeOver(Color(color.toULong())).value.toLong()
    }
}
