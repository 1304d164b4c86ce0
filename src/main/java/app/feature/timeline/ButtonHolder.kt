package app.feature.timeline

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemHeaderButtonBinding

/** A button row of the timeline header; a click passes the row's adapter position to onClick. */
class ButtonHolder(
    val binding: ItemHeaderButtonBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
