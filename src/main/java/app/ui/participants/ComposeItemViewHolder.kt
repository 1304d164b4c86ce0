/*
 * RecyclerView holder for a ComposeView row, keeping the callback that receives a tapped
 * participant.
 */
package app.ui.participants

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Participant

class ComposeItemViewHolder(
    val composeView: ComposeView,
    val onItemClick: (Participant) -> Unit
) : RecyclerView.ViewHolder(composeView)
