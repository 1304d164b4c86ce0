package holders

import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalProfilePlaceholderItemBinding

/** The profile strip's placeholder when there is no own profile; a click goes to onClick. */
class UserViewHolder(
    val binding: HorizontalProfilePlaceholderItemBinding,
    onClick: Consumer,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
