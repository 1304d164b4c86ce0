package viewbinding

import android.widget.LinearLayout
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A row binding that several row layouts share (the build merged them; [kind] names the layout,
 * 17 the sport transition row): its root and the icon, line and time views it holds.
 */
class ItemViewBinding(
    private val root: LinearLayout,
    val icon: View,
    val line: View,
    val time: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
