package common

import androidx.viewbinding.ViewBinding
import nu.veldezo.event_core.databinding.FragmentRankingListBinding

/**
 * Called with a screen's binding just before the view-binding delegate drops it, by kind: the
 * adapters that outlive the view are detached from its lists. 20: the race select sheet, 21: the
 * ranking list.
 */
class BindingReleaseCallback(private val kind: Int) : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {
        when (kind) {
            20 -> (binding as nu.veldezo.event_core.databinding.FragmentRaceListBottomSheetBinding).recyclerView.adapter = null
            21 -> with(binding as FragmentRankingListBinding) {
                rankingHeaderRecycler.adapter = null
                rankingMainRecycler.adapter = null
            }
        }
    }
}
