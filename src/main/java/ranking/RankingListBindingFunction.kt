package ranking

import android.view.View
import nu.veldezo.event_core.databinding.FragmentRankingListBinding

/** Binds the ranking list's inflated view to its binding (the screen's view-binding factory). */
object RankingListBindingFunction : (View) -> FragmentRankingListBinding {
    override fun invoke(view: View): FragmentRankingListBinding = FragmentRankingListBinding.bind(view)
}
