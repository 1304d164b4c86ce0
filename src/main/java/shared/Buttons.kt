package shared

import K0.ComposeBridge
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The app's buttons, called from lowered code (composer passed by hand, colours packed). */
object Buttons {
    /**
     * A filled button that calls [onClick], with [content] as its label. Bits of [defaults] mark
     * arguments left out: 4 [enabled] (then true), 8 [shape] (then the theme's), 16 [color] (then the
     * theme's primary colour).
     */
    @Suppress("UNUSED_PARAMETER")
    fun primaryButton(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        shape: Shape?,
        color: Long,
        content: Function3<RowScope, Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        ComposeBridge.call(composer) {
            val background = if (defaults and 16 != 0) MaterialTheme.colors.primary else Color(color.toULong())
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = if (defaults and 4 != 0) true else enabled,
                shape = if (defaults and 8 != 0 || shape == null) MaterialTheme.shapes.small else shape,
                colors = ButtonDefaults.buttonColors(backgroundColor = background),
                content = { content(this, androidx.compose.runtime.currentComposer, 0) }
            )
        }
    }
}
