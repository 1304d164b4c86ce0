package ranking

import android.view.View
import nu.veldezo.event_core.databinding.FragmentRankingInfoBottomSheetBinding

/** Binds the ranking info sheet's inflated view to its binding (the sheet's view-binding factory). */
object RankingInfoBindingFunction : (View) -> FragmentRankingInfoBottomSheetBinding {
    override fun invoke(view: View): FragmentRankingInfoBottomSheetBinding =
        FragmentRankingInfoBottomSheetBinding.bind(view)
}
