/*
 * Arranges flex items into rows of spanCount by forcing a wrap before every item whose index
 * divides evenly by spanCount.
 */
package nu.veldezo.event_core.feature.participant_detail.stats

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager

class ParticipantStatsLayoutManager(
    context: Context,
    val spanCount: Int
) : FlexboxLayoutManager(context) {

    /**
     * With spanCount 3, items 0, 3 and 6 wrap, so each row holds three; a spanCount of 0 makes the
     * modulo throw.
     */
    override fun getFlexItemAt(i: Int): View {
        val view = super.getFlexItemAt(i)
        val layoutParams = view.layoutParams as FlexboxLayoutManager.LayoutParams
        // Start a new line every spanCount items
        layoutParams.isWrapBefore = i % spanCount == 0
        return view
    }
}
