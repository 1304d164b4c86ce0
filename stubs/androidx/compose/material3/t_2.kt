// Adapter from the obfuscated, R8-merged holder androidx.compose.material3.t_2 (Material3's IconKt) to
// the real public Compose Material3 API. Only .a is served: Icon(painter, contentDescription = null,
// modifier, tint), the tint given as its packed Color long (Java callers); bit 3 of defaults marks
// the tint as left out, which gives Icon's own default (LocalContentColor).
@file:Suppress("ClassName")

package androidx.compose.material3

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

object t_2 {
    @JvmStatic
    fun a(painter: Painter, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        ComposeBridge.call(composer) {
            if (defaults and 8 != 0) {
                Icon(painter = painter, contentDescription = null, modifier = modifier)
            } else {
                Icon(painter = painter, contentDescription = null, modifier = modifier, tint = Color(tint.toULong()))
            }
        }
    }
}
