package viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A merged binding of two views and a container under a root (item_countries: the all-countries
 * button, the circle helper and the country rows' container); kind says which layout, not read.
 */
class DualBinding(
    private val rootView: View,
    val button: View,
    val helper: View,
    val container: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
