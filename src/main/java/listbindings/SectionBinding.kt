package listbindings

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * A list section's views (the filter sheet's sports, item_event_filter_sport): its open/close
 * icon, the section, its header and the list it opens. kind is the merged binding's layout
 * argument, not read.
 */
class SectionBinding(
    private val rootView: LinearLayout,
    val iconView: View,
    val sectionView: View,
    val headerView: View,
    val contentView: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
