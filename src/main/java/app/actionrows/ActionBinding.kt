package app.actionrows

import android.view.View
import androidx.viewbinding.ViewBinding

/** A merged row binding that ActionViewHolder keeps: only its root is read. */
class ActionBinding(@JvmField val root: View) : ViewBinding {
    override fun getRoot(): View = root
}
