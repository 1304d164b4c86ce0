package app.ui.participants

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding

/** A race chip of the find-participants race bar; a tap reports the chip's current position. */
class RaceViewHolder(
    val binding: HorizontalRaceItemBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
