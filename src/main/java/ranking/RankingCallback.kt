package ranking

import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.event_core.data.model.Ranking

/**
 * The ranking rows' clicks, by kind: a result (0, called with its Ranking), "about the scoring"
 * (1) and "view more" (2).
 */
class RankingCallback(private val fragment: RankingListFragment, private val kind: Int) : () -> Unit, (Any?) -> Unit {
    override fun invoke() = invoke(null)

    override fun invoke(value: Any?) {
        val viewModel = fragment.rankingViewModel
        when (kind) {
            0 -> viewModel.openResult(value as Ranking)
            1 -> viewModel.showScoring()
            2 -> viewModel.viewMore()
        }
    }
}
