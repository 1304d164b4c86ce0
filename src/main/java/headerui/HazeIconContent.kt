package headerui

import K0.ComposeBridge
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/** Content of a hazed header button: an icon button showing [icon] in white that calls [onClick]. */
class HazeIconContent(
    val onClick: () -> Unit,
    val icon: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeBridge.call(composer) {
            IconButton(onClick = onClick) {
                Icon(painterResource(icon), contentDescription = null, tint = Color.White)
            }
        }
    }
}
