/*
 * Shows RankingAdapter's Result rows in the result-row layout. Each bind sets only the position,
 * the name and the click. A tap passes the row's RankingItem, not its Ranking, to the consumer.
 */
package ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import nu.veldezo.event_core.databinding.ItemRankingResultBinding

/**
 * The header of the ranking list: the results of the favourite participants, above the full list.
 * A tap on one calls onFavouriteListClick with its RankingItem.
 */
class RankingHeaderAdapter(
    private val onFavouriteListClick: Consumer,
) : ListAdapter<RankingAdapter.Row.Result, RankingHeaderAdapter.Holder>(ItemDiff) {

    class Holder(val binding: ItemRankingResultBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemRankingResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = getItem(position)
        /**
         * A row without a position shows a dash: position 3 reads "3", and null reads "-".
         */
        holder.binding.position.text = row.position?.toString() ?: "-"
        holder.binding.name.text = row.name
        /**
         * The listener is set again on each bind, so a recycled holder reports its current row.
         */
        holder.binding.root.setOnClickListener { onFavouriteListClick.invoke(row.item) }
    }

    private object ItemDiff : DiffUtil.ItemCallback<RankingAdapter.Row.Result>() {
        /**
         * Rows with the same ranking id are the same entry, even if their name or position
         * changed.
         */
        override fun areItemsTheSame(oldItem: RankingAdapter.Row.Result, newItem: RankingAdapter.Row.Result): Boolean =
            oldItem.item.ranking.id == newItem.item.ranking.id

        /**
         * Equality covers item, name and position, so any difference rebinds the row.
         */
        override fun areContentsTheSame(oldItem: RankingAdapter.Row.Result, newItem: RankingAdapter.Row.Result): Boolean =
            oldItem == newItem
    }
}
