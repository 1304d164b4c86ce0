package sportlist

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSportBinding

/** A sport row of FilterAdapter2's sports list; a tap hands its position to [callback]. */
class SportViewHolder(val binding: ItemSportBinding, val callback: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { callback(bindingAdapterPosition) }
    }
}
