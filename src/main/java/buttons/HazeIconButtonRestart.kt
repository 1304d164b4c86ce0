package buttons

import androidx.compose.runtime.Composer
import app.ui.compose2.UiHelpers
import dev.chrisbanes.haze.HazeState

/**
 * Restart block of UiHelpers.HazeIconButton: recomposes it with the captured arguments. kind is the
 * case of the shared restart lambda the call site picked (4 for this button); it changes nothing.
 */
class HazeIconButtonRestart(
    val hazeState: HazeState,
    val icon: Int,
    val onClick: () -> Unit,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        UiHelpers.HazeIconButton(hazeState, icon, onClick, composer, K0.b_2.y(changed or 1))
    }
}
