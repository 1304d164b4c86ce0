package holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty row, for view types an adapter does not know. */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder = EmptyViewHolder(View(parent.context))
    }
}
