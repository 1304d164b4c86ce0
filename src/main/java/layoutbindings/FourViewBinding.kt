package layoutbindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A row binding of a root and three views (kind 16: the sponsor category row item_sponsor_category,
 * with its description, sponsor list and title), as pg.SponsorListAdapter builds it.
 */
class FourViewBinding(
    private val rootView: View,
    val secondaryView: View,
    val listView: View,
    val primaryView: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
