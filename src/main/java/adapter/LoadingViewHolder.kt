package adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** The list row that shows a loading spinner (item_loading) while more items are fetched. */
class LoadingViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view)
