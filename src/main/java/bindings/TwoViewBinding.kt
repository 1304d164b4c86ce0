package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A row binding of two views, the root and its one bound child (kind 12: the sponsor card
 * item_sponsor and its image), as pg.SponsorListAdapter builds it.
 */
class TwoViewBinding(val kind: Int, private val rootView: View, val child: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
