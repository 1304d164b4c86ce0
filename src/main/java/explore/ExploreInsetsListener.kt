package explore

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import dashboard.DashboardViewModel
import androidx.fragment.app.Fragment

/**
 * Refreshes the explore page (ExploreFragment) on pull and keeps its header below the system bars.
 */
class ExploreInsetsListener(
    private val fragment: Fragment,
) : SwipeRefreshLayout.OnRefreshListener,
    OnApplyWindowInsetsListener {
    /**
     * Pull-to-refresh reloads through the screen's view model (the same instance the screen's
     * viewModels() delegate holds).
     */
    override fun onRefresh() {
        ViewModelProvider(fragment)[DashboardViewModel::class.java].refresh()
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        fragment.requireView().findViewById<View>(R.id.header)?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_general) + systemInsets.top
            // Reassigning the params makes the view pick up the changed margin on the next layout.
            layoutParams = layoutParams
        }
        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }
}
