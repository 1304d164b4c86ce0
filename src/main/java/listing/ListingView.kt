package listing

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listingitems.BindableItem

/** A list view whose rows (FilterAdapter2 kind 1) its holder factory makes and binds with its bind options. */
interface ListingView {
    val bindOptions: Any?
    val holderFactory: Factory

    fun interface Factory {
        fun create(viewType: Int, parent: ViewGroup, attach: Boolean): ListingViewHolder
    }
}

/** A row of a ListingView. */
abstract class ListingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(position: Int, item: BindableItem, animate: Boolean, options: Any?)
}
