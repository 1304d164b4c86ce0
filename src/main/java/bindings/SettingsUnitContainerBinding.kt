package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** The merged binding (kind 7) of item_settings_unit_container: a unit section's title and its options. */
class SettingsUnitContainerBinding(private val rootView: View, @JvmField val title: View, @JvmField val unitContainer: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
