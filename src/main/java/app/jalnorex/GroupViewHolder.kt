package app.jalnorex

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemPoiGroupBinding

/** A POI group's header row of the race sheet; a tap gives the row's position to onClick. */
class GroupViewHolder(
    val binding: ItemPoiGroupBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
