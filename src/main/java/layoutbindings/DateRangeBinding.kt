/*
 * Holds the views of one inflated date range section so callers reach each by field; nothing here
 * looks views up, so the caller finds and passes all ten.
 */
package layoutbindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The filter sheet's date range section (item_event_filter_date_range). */
class DateRangeBinding(
    private val rootView: LinearLayout,
    val clearIcon: ImageView,
    val customRangeView: View,
    val contentView: View,
    val headerView: View,
    val dateText: TextView,
    val iconView: View,
    val plusMinusView: View,
    val rangeRecycler: View,
    val sectionView: View,
) : ViewBinding {
    /**
     * The root is typed as LinearLayout, narrower than the interface's View, so callers need no
     * cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
