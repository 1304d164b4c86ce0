package dashboard

import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.data.model.ListUpdate

/**
 * Featured updates are the same row when their ids match, and unchanged when they are equal.
 */
class FeaturedDiffCallback : DiffUtil.ItemCallback<ListUpdate.Featured>() {
    override fun areItemsTheSame(oldItem: ListUpdate.Featured, newItem: ListUpdate.Featured): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ListUpdate.Featured, newItem: ListUpdate.Featured): Boolean =
        oldItem == newItem
}
