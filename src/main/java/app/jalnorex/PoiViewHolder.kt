package app.jalnorex

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemPoiBinding

/** One POI row below its open group; a tap gives the row's position to onClick. */
class PoiViewHolder(
    val binding: ItemPoiBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
