package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.chips.ListItem

/** A row holder of the settings list; showDivider is false before a header or space row. */
abstract class BaseItemHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: ListItem, showDivider: Boolean)
}
