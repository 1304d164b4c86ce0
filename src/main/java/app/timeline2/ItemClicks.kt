package app.timeline2

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The item this row shows now, from its ListAdapter; null while the row is not bound. */
fun RecyclerView.ViewHolder.boundItem(): Any? {
    val adapter = bindingAdapter as? ListAdapter<*, *> ?: return null
    val position = bindingAdapterPosition
    return if (position == RecyclerView.NO_POSITION) null else adapter.currentList[position]
}

/** A click on the row passes the item it shows to onClick. */
fun RecyclerView.ViewHolder.setItemClickListener(onClick: (Any) -> Unit) {
    itemView.setOnClickListener { boundItem()?.let(onClick) }
}
