package ranking

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * The ranking list's buttons, by kind: the race selector and its toolbar button (0, 1), the filter
 * menu (2), the scoring info (3), the favourites switch (4) and back to the top (5).
 */
class RankingClickListener(private val fragment: RankingListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.rankingViewModel
        when (kind) {
            0, 1 -> viewModel.chooseRace()
            2 -> fragment.findNavController().navigate(
                R.id.rankingFilterFragment,
                bundleOf("currentFilters" to HashMap(viewModel.filters.value.orEmpty())),
            )
            3 -> viewModel.showScoring()
            4 -> viewModel.toggleFavourites()
            5 -> viewModel.scrollTo(0)
        }
    }
}
