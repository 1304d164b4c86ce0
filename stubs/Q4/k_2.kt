// Adapter from the obfuscated, R8-merged holder Q4.k_2 to the real public Compose Material (M2) API
// 1.7.6. Only .d is served: Surface(modifier, shape, color, contentColor, border, elevation, content),
// as Material's Card calls it (colors as their packed Color longs, the elevation in dp, the content a
// lowered composable lambda). The holder's other members (Facebook SDK outlines) are not served.
@file:Suppress("ClassName")

package Q4

import K0.ComposeBridge
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object k_2 {
    /** Surface(...); [changed] and [defaults] are the lowered flags (every argument is given). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun d(
        modifier: Modifier?,
        shape: Shape?,
        color: Long,
        contentColor: Long,
        border: BorderStroke?,
        elevation: Float,
        content: Any?,
        composer: Composer?,
        changed: Int,
        defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = ComposeBridge.composable(content as Function2<Composer, Int, Unit>)
        ComposeBridge.call(composer!!) {
            Surface(
                modifier = modifier ?: Modifier,
                shape = shape ?: RectangleShape,
                color = Color(color.toULong()),
                contentColor = Color(contentColor.toULong()),
                border = border,
                elevation = elevation.dp,
                content = body,
            )
        }
    }
}
