package weather

import androidx.compose.runtime.Composer
import app.ui.compose2.UiHelpers

/** Restart block of UiHelpers.IconLabel: recomposes it with the captured arguments. */
class IconLabelRestart(
    val icon: Int,
    val tint: Long,
    val text: String,
    val rotation: Float,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        UiHelpers.IconLabel(icon, tint, text, rotation, composer, K0.b_2.y(changed or 1), defaults)
    }
}
