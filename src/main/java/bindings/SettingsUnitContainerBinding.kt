package bindings

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of item_settings_unit_container (a unit section: its title and its options' container). */
class SettingsUnitContainerBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val unitContainer: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
