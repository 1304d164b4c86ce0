package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A merged binding of a button and a content view under a constraint-layout root, as the race
 * preview rows read it: RouteMapViewHolder's content is a MapView, EventImageViewHolder's an
 * ImageView.
 */
class PinCodeBinding(
    private val rootView: View,
    val button: View,
    val content: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
