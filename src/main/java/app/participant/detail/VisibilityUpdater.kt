/*
 * Runs after a list is handed to an adapter and sets the matching section to View.VISIBLE (0) if
 * the list has items or View.GONE (8) if it is empty. Kind 0 targets the multisport stats list and
 * other kinds target the splits.
 */
package app.participant.detail

import androidx.lifecycle.Lifecycle
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

/** Shows or hides a list section once its items have been submitted. */
class VisibilityUpdater(
    val fragment: ParticipantDetailAfterFragment,
    val items: List<*>,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Below STARTED nothing changes, and the section keeps its previous visibility.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    fragment.binding.multisportStatsRecycler.visibility = if (items.isNotEmpty()) 0 else 8
                }
            }
            else -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    fragment.binding.splits.visibility = if (items.isNotEmpty()) 0 else 8
                }
            }
        }
    }
}
