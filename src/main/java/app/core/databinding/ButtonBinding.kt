package app.core.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** A merged row binding of a donut progress under a ConstraintLayout root (DonutProgressViewHolder). */
class ButtonBinding(@JvmField val root: View, @JvmField val progressView: View) : ViewBinding {
    override fun getRoot(): View = root
}
