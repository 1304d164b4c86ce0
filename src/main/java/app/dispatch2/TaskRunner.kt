package app.dispatch2

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller as w_2
import app.model.RankingItem as RankingListItem
import fragments.isStarted
import nu.veldezo.event_core.feature.ranking.RankingListFragment

// (The library-internal kinds are in TaskRunnerLibraryCopies.kt, left out of the build.)
/**
 * A single Runnable whose behaviour is chosen by kind. The receiver and argument are cast to the
 * types each branch expects, so a mismatched pair fails with ClassCastException when run, not when
 * constructed.
 */
class TaskRunner(val kind: Int, val receiver: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            7 -> { // scrolls to the selected ranking once the list is laid out (RankingListFragment's
                // listAdapter, the favourites' results, is in rankingHeaderRecycler)
                val data = receiver as List<*>
                val selectedParticipant =
                    data.find { (it as RankingListItem).isSelected } as RankingListItem?
                val selectedParticipantId = selectedParticipant?.ranking?.id
                val fragment = argument as RankingListFragment
                // indexOfFirst returns -1 when no item matches, and takeIf turns that into null so
                // no scroll happens.
                val index = fragment.listAdapter.currentList.indexOfFirst { it.item.ranking.id == selectedParticipantId }.takeIf { it >= 0 }
                // binding is touched only while the fragment is started, because this may run
                // after the view is gone.
                if (index != null && fragment.isStarted) {
                    val layoutManager = fragment.binding.rankingHeaderRecycler.layoutManager
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(
                            w_2(
                                fragment.requireContext()
                            ).also {
                                // The target position is set before the object is passed to J0.
                                it.targetPosition = index
                            })
                    }
                }
                // The list is shown even when no selected item was found, as long as the fragment
                // is started.
                if (fragment.isStarted) {
                    fragment.binding.rankingHeaderRecycler.visibility = View.VISIBLE
                }
            }
        }
    }
}
