package app.bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** A merged row binding under a LinearLayout root that LinearItemHolder keeps: only its root is read. */
class ButtonBinding(@JvmField val root: View) : ViewBinding {
    override fun getRoot(): View = root
}
