/*
 * Shows SelfieAction rows in ItemSelfieActionBinding views; ListAdapter diffs submitted lists
 * through ActionDiff, and each bind takes the icon and title resources from the action.
 */
package selfie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSelfieActionBinding
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

/**
 * The rows of the selfie action sheet: one per SelfieAction, its icon and title; a tap calls
 * onClick with the action.
 */
class ParticipantListAdapter(
    private val onClick: (SelfieAction) -> Unit,
) : ListAdapter<SelfieAction, ParticipantListAdapter.Holder>(ActionDiff) {

    class Holder(val binding: ItemSelfieActionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSelfieActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val action = getItem(position)
        holder.binding.icon.setImageResource(action.iconRes)
        holder.binding.title.setText(action.titleRes)
        /**
         * Set again on every bind, so a recycled row reports the action it now shows, not the one
         * it showed before.
         */
        holder.binding.root.setOnClickListener { onClick(action) }
    }

    private object ActionDiff : DiffUtil.ItemCallback<SelfieAction>() {
        /**
         * Both checks use equality, so two equal actions count as the same row with unchanged
         * content.
         */
        override fun areItemsTheSame(oldItem: SelfieAction, newItem: SelfieAction): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: SelfieAction, newItem: SelfieAction): Boolean = oldItem == newItem
    }
}
