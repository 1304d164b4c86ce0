package ranking

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * Kind 0: the selected event (from the activity's EventState) is handed to the ranking view model.
 * Kind 1: a new ranking list scrolls the rows back to their top.
 */
class RankingEventObserver(private val fragment: RankingListFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.rankingViewModel.setEvent(value as Event)
            1 -> fragment.binding.rankingMainRecycler.scrollToPosition(0)
        }
    }
}
