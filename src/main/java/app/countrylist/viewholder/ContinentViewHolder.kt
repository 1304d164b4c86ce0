package app.countrylist.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemContinentBinding

/** A continent row of the country list; a tap passes the row's position to onClick. */
class ContinentViewHolder(
    val binding: ItemContinentBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
