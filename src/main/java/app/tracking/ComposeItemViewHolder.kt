package app.tracking

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] that allows giving an [onItemClick] callback to a Compose view.
 */
class ComposeItemViewHolder(
    val composeView: ComposeView,
    val onItemClick: TrackingMapCallback,
) : RecyclerView.ViewHolder(composeView) {
    /** A card's position tapped: the card's listener opens the participant. */
    fun onParticipantClicked(participant: nu.veldezo.event_core.data.model.Participant) = onItemClick(participant)
}
