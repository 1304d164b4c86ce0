/*
 * Supplies, depending on caseIndex, the activity's view model store, creation extras or factory,
 * or the navigation back stack entry for the replay destination. The return type is Any, so
 * callers cast the result to what their case expects.
 */
package app.replay

import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment

class RaceReplayOwnerProvider(
    val fragment: RaceReplayFragment,
    val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any =
        when (caseIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.findNavController().getBackStackEntry(R.id.raceReplay)
        }


}
