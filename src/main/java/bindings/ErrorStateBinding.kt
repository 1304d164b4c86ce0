package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** A merged row binding of an icon under a ConstraintLayout root (app.navigation.RaceViewHolder). */
class ErrorStateBinding(@JvmField val root: View, @JvmField val icon: View) : ViewBinding {
    override fun getRoot(): View = root
}
