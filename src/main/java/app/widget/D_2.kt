/*
 * Holds every argument of one ViewHelpers.ParticipantStats call, so that the call can be run again
 * with identical values when the stats card recomposes.
 */
package app.widget

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.helpers.ViewHelpers

/** Restart block of ViewHelpers.ParticipantStats: recomposes the stats card with the same arguments. */
@Suppress("ClassName")
class D_2(
    private val modifier: Modifier?,
    private val title: String?,
    private val participantName: String,
    private val subtitle: String?,
    private val averageTime: String,
    private val primaryValue: String?,
    private val secondaryValue: String?,
    private val distanceUnit: String,
    private val timeValue: Long,
    private val entries: List<*>?,
    private val otherEntries: List<*>?,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Only changed has its lowest bit set before both flag words go through K0.b_2.y. defaults
        // is passed as stored, and the stored arguments keep their order.
        ViewHelpers.ParticipantStats(
            modifier, title, participantName, subtitle, averageTime, primaryValue, secondaryValue, distanceUnit,
            timeValue, entries, otherEntries, composer, K0.b_2.y(changed or 1), K0.b_2.y(changed1), defaults
        )
    }
}
