package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * A required child of an inflated row, looked up as the generated bindings do
 * (ViewBindings.findChildViewById); null when the layout lacks it.
 */
object ChildViews {
    fun <T : View> find(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
