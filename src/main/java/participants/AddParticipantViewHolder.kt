package participants

import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalAddParticipantItemBinding

/** The profile strip's tile that adds a participant to follow; a click goes to onClick. */
class AddParticipantViewHolder(
    val binding: HorizontalAddParticipantItemBinding,
    onClick: Consumer,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
