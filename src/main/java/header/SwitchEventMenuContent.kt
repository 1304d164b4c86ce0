package header

import K0.ComposeBridge
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.mylaps.eventapp.kennedymarssomeren.R
import dev.chrisbanes.haze.HazeState

/**
 * Content of the event header's switch-event menu: one item that calls [onSwitchEventClick].
 * [blurState] is the header's haze, which the menu shares.
 */
class SwitchEventMenuContent(
    val blurState: HazeState,
    val onSwitchEventClick: () -> Unit
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeBridge.call(composer) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.switch_event)) },
                onClick = onSwitchEventClick
            )
        }
    }
}
