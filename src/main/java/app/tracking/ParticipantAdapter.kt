/*
 * Shows ParticipantPassingInfo items in a RecyclerView whose rows are Compose views. The
 * ListAdapter diffs submitted lists with the shared callback. Each row gets a full-size
 * ComposeView holder that carries the listener. Binding sets that view's content to
 * ParticipantTrackingContent for the item at the bound position.
 */
package app.tracking

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.timeline.TimelineDiffCallback

class ParticipantAdapter(
    val listener: TrackingMapCallback
) : ListAdapter<ParticipantPassingInfo, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Held in the companion, so every adapter instance shares one callback.
         */
        @Suppress("UNCHECKED_CAST")
        val diffCallback = TimelineDiffCallback(6) as androidx.recyclerview.widget.DiffUtil.ItemCallback<ParticipantPassingInfo>
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val composeView = ComposeView(
            parent.context,
            null,
            0
        ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        return ComposeItemViewHolder(composeView, listener)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Only ComposeItemViewHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder is ComposeItemViewHolder) {
            val item = getItem(position)
            val participant = item.participant

            // setContent replaces any earlier composition, so a recycled row shows only the new
            // item.
            holder.composeView.setContent {
                ParticipantTrackingContent(
                    participant = participant,
                    isWaiting = item.isWaiting,
                    timelineDistanceFromStart = item.timelineDistanceFromStart,
                    holder = holder
                )
            }
        }
    }
}
