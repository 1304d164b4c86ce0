/*
 * Both callbacks act on the shared fragment. A pull re-runs the view model refresh, and each inset
 * pass recomputes the header's top margin from scratch rather than adding to it, so repeated
 * passes do not accumulate.
 */
package app.mireria

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment

/**
 * Refreshes on pull and keeps the header below the system bars
 */
internal class OverviewInsetsListener(
    private val fragment: MireRiaFragment,
) : SwipeRefreshLayout.OnRefreshListener,
    OnApplyWindowInsetsListener {
    override fun onRefresh() {
        fragment.viewModel.refresh()
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The margin is base spacing plus the top system bar inset; for example, 16 px plus a 24
        // px status bar gives 40 px.
        fragment.binding.header.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_general) + systemInsets.top
            // Reassigning layoutParams makes the header request a new layout with the changed
            // margin.
            layoutParams = layoutParams
        }
        // Insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
