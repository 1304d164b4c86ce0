/*
 * Shows SportItem rows through ListAdapter, so each submitted list is diffed against the one
 * before and only changed rows rebind. Each bind sets the sport name and checked state, and passes
 * that item to the click callback.
 */
package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import eventfilter.SportItem
import nu.veldezo.event_core.databinding.ItemExploreFilterBinding

/**
 * The explore page's sport filter: one row per sport, checked while the sport is selected. A tapped
 * row goes to onSportClick.
 */
class FilterAdapter(
    val onSportClick: (SportItem) -> Unit,
) : ListAdapter<SportItem, FilterAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ItemExploreFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemExploreFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.sport.name
        holder.binding.title.isChecked = item.isSelected
        /**
         * The listener captures the item as bound now, and a later rebind replaces it, so a tap
         * always reports the row's latest item.
         */
        holder.binding.root.setOnClickListener { onSportClick(item) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SportItem>() {
            // Rows are matched by sport alone, so flipping isSelected counts as the same row with
            // changed contents and is rebound in place.
            override fun areItemsTheSame(oldItem: SportItem, newItem: SportItem) = oldItem.sport == newItem.sport

            override fun areContentsTheSame(oldItem: SportItem, newItem: SportItem) = oldItem == newItem
        }
    }
}
