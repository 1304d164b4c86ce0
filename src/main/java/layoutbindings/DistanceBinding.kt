package layoutbindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The filter sheet's distance section (item_event_filter_distance): the slider and the text of its
 * range. kind is the merged binding's layout argument, not read.
 */
class DistanceBinding(
    private val rootView: LinearLayout,
    val sectionView: View,
    val sliderView: View,
    val valueText: TextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
