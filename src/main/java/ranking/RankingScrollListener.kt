package ranking

import android.view.View
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * Scrolling of the ranking rows (kind 0): the back-to-the-top button shows once the list is
 * scrolled away from its top.
 */
class RankingScrollListener(private val fragment: RankingListFragment, private val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (kind == 0) {
            val scrolled = view.canScrollVertically(-1)
            fragment.binding.searchTitleLayout.actionButton.visibility = if (scrolled) View.VISIBLE else View.GONE
        }
    }
}
