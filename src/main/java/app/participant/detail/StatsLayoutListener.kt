/*
 * Configures a participant stats RecyclerView from its first measured width. The span count is the
 * number of whole stats items that fit, and a ParticipantStatsLayoutManager and a
 * ParticipantStatsAdapter are both built with it. Kind 0 casts the host to
 * ParticipantDetailAfterFragment and any other kind casts it to ParticipantDetailDuringFragment.
 * Apart from that cast, both branches do the same work.
 */
package app.participant.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import stats.ParticipantStatsAdapter
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager

/** Sets up the stats grid once the width of the list is known. */
class StatsLayoutListener(
    val view: RecyclerView,
    val host: Fragment,
    val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // The listener removes itself first, so the grid is built once from the first
                // layout change. Later resizes keep that span count.
                v.removeOnLayoutChangeListener(this)
                val width = v.measuredWidth.toFloat()
                val itemWidth = view.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width).toFloat()
                // Example: a measured width of 1080 px with a 320 px item width gives 3.375, which
                // is floored to 3 spans.
                val spanCount = Math.floor((width / itemWidth).toDouble()).toFloat().toInt()
                val ctx = (host as ParticipantDetailAfterFragment).requireContext()
                val layoutManager = ParticipantStatsLayoutManager(ctx, spanCount)
                layoutManager.justifyContent = 2
                view.setLayoutManager(layoutManager)
                // The adapter gets the same span count as the layout manager; StateObserver fills
                // the grid only once this adapter is attached.
                view.setAdapter(ParticipantStatsAdapter(spanCount))
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                val width = v.measuredWidth.toFloat()
                val itemWidth = view.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width).toFloat()
                val spanCount = Math.floor((width / itemWidth).toDouble()).toFloat().toInt()
                val ctx = (host as ParticipantDetailDuringFragment).requireContext()
                val layoutManager = ParticipantStatsLayoutManager(ctx, spanCount)
                layoutManager.justifyContent = 2
                view.setLayoutManager(layoutManager)
                view.setAdapter(ParticipantStatsAdapter(spanCount))
            }
        }
    }
}
