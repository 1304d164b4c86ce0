package followers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.countrylist.ItemDiffCallback
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.databinding.ItemFollowerBinding

/**
 * The followers list: one row per follower with its name and, with canRemove, a remove button
 * whose tap goes to onRemoveClick. Binding the last row asks for the next page (onLoadNext).
 */
class FollowersAdapter(
    private val canRemove: Boolean,
    private val onRemoveClick: (Follower) -> Unit,
    private val onLoadNext: () -> Unit,
) : ListAdapter<Any, FollowersAdapter.FollowerHolder>(ItemDiffCallback(15)) {

    /** Drops the follower's row. */
    fun removeFollower(follower: Follower) {
        submitList(currentList.filter { it != follower })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowerHolder =
        FollowerHolder(ItemFollowerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FollowerHolder, position: Int) {
        holder.bind(getItem(position) as Follower)
        if (position == itemCount - 1) onLoadNext()
    }

    inner class FollowerHolder(val binding: ItemFollowerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(follower: Follower) {
            binding.name.text = follower.fullName
            binding.remove.isVisible = canRemove
            binding.remove.imageTintList = EventHelper.getPrimaryColorStateList()
            binding.remove.setOnClickListener { onRemoveClick(follower) }
        }
    }
}
