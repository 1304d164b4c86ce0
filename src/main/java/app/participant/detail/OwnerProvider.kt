/*
 * Supplies an owner object on demand: kind 0 returns the fragment's parent fragment, and any other
 * kind builds a new MultiSportStatsAdapter around the fragment's view lifecycle owner.
 */
package app.participant.detail

import app.multisport.MultiSportStatsAdapter
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

class OwnerProvider(val fragment: ParticipantDetailAfterFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireParentFragment()
            else -> {
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                MultiSportStatsAdapter(viewLifecycleOwner)
            }
        }
    }
}
