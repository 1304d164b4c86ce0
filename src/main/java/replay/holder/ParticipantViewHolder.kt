package replay.holder

import androidx.recyclerview.widget.RecyclerView
import app.util.onClick
import nu.veldezo.event_core.databinding.ItemReplayParticipantBinding

/**
 * A participant row of the race replay list (ParticipantAdapter view type 1): selectedId is the
 * participant whose row gets a border; a tap hands the row's position to onClick.
 */
class ParticipantViewHolder(
    val binding: ItemReplayParticipantBinding,
    val selectedId: Long,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        this.onClick(onClick)
    }
}
