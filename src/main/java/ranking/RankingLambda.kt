package ranking

import android.view.View
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.callback.Consumer
import app.model.RankingItem
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import participantdetail.ParticipantDetailBottomSheetFragmentArgs

/**
 * The ranking list's one-argument callbacks, by kind: the adapters' clicks (0, 1) and the view
 * model's state, observed through FunctionObserver (2 to 10).
 */
class RankingLambda(private val fragment: RankingListFragment, private val kind: Int) : Consumer {
    override fun invoke(value: Any?): Any {
        val viewModel = fragment.rankingViewModel
        when (kind) {
            // A favourite's result in the header: its participant is opened.
            0 -> viewModel.openResult((value as RankingItem).ranking)
            1 -> viewModel.selectChip(value as String)
            2 -> fragment.binding.searchSwipe.isRefreshing = value == true
            // The favourites' results fill the header, which shows only when there are any.
            3 -> {
                val favourites = (value as List<*>).filterIsInstance<RankingItem>().filter { it.isFavorite }
                fragment.listAdapter.submitList(favourites)
                fragment.binding.rankingHeaderRecycler.visibility = if (favourites.isEmpty()) View.GONE else View.VISIBLE
            }
            4 -> fragment.binding.seasonName.text = value as String
            5 -> fragment.binding.searchTitleLayout.title.text = value as String
            6 -> fragment.binding.rankingMainRecycler.smoothScrollToPosition(value as Int)
            7 -> fragment.findNavController().navigate(
                R.id.participantDetailBottomSheetFragment,
                ParticipantDetailBottomSheetFragmentArgs(value as Long).toBundle(),
            )
            8 -> {
                val favouritesOnly = value == true
                fragment.binding.favouriteButton.isSelected = favouritesOnly
                fragment.binding.favouriteIcon.alpha = if (favouritesOnly) 1f else 0.4f
            }
            9 -> fragment.concatAdapter.submitList((value as List<*>).filterIsInstance<RankingAdapter.Row>())
            10 -> viewModel.repository.analytics.logEvent(value as AnalyticsEvent)
        }
        return Unit
    }
}
