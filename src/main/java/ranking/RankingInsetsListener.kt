package ranking

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * The ranking list's root insets (the content starts below the status bar) and its pull to
 * refresh.
 */
class RankingInsetsListener(private val fragment: RankingListFragment) :
    OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.updatePadding(left = bars.left, top = bars.top, right = bars.right)
        return insets
    }

    override fun onRefresh() {
        fragment.rankingViewModel.refresh()
    }
}
