package app.shortcuts

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInfoBinding

/**
 * A row of the shortcut list (ShortcutListAdapter): a tap hands the row's current position to
 * onItemClick; taps while the row is being removed (no position) are ignored.
 */
class ShortcutViewHolder(
    val binding: ItemInfoBinding,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick(position)
        }
    }
}
