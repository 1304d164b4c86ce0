// Adapter from the obfuscated R8 outline holder j3.i_2 to AndroidX ViewBinding's public
// ViewBindings.findChildViewById (viewbinding 8.x): .k(id, view), the lookup the inlined bind()
// methods of the decompiled adapters call.
package j3

import android.view.View
import androidx.viewbinding.ViewBindings

@Suppress("ClassName")
object i_2 {
    /** The view with [id] in [rootView]'s hierarchy (rootView included), or null. */
    @JvmStatic
    fun <T : View> k(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
