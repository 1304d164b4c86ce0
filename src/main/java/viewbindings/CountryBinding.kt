/*
 * Holds the views of one inflated country filter section as fields; nothing here looks them up or
 * checks them.
 */
package viewbindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The filter sheet's country section (item_event_filter_country). */
class CountryBinding(
    private val rootView: LinearLayout,
    val clearIcon: ImageView,
    val editView: View,
    val iconView: View,
    val inputContainer: View,
    val sectionView: View,
) : ViewBinding {
    /**
     * Declared as LinearLayout, so callers get the root without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
