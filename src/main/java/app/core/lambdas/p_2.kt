/*
 * Holds the arguments of one ParticipantRow call, so the composition can run that call again by
 * invoking this block.
 */
package app.core.lambdas

import androidx.compose.runtime.Composer
import app.ui.helpers.ViewHelpers
import model.ParticipantWithColor

/** Restart block of ViewHelpers.ParticipantRow: recomposes the avatar with the same arguments. */
@Suppress("ClassName")
class p_2(
    private val size: Float,
    private val participantWithColor: ParticipantWithColor,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // force is not read. Each rerun passes the captured values, with changed given its lowest
        // bit set before K0.b_2.y.
        ViewHelpers.ParticipantRow(size, participantWithColor, composer, K0.b_2.y(changed or 1), defaults)
    }
}
