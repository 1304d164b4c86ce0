package ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.model.RankingItem
import nu.veldezo.event_core.databinding.ItemRankingResultBinding

/**
 * The header of the ranking list: the results of the favourite participants, above the full list.
 * A tap on one calls onFavouriteListClick with its RankingItem.
 */
class RankingHeaderAdapter(
    private val onFavouriteListClick: Consumer,
) : ListAdapter<RankingItem, RankingHeaderAdapter.Holder>(ItemDiff) {

    class Holder(val binding: ItemRankingResultBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemRankingResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.position.text = (position + 1).toString()
        holder.binding.name.text = item.ranking.id.toString()
        holder.binding.root.setOnClickListener { onFavouriteListClick.invoke(item) }
    }

    private object ItemDiff : DiffUtil.ItemCallback<RankingItem>() {
        override fun areItemsTheSame(oldItem: RankingItem, newItem: RankingItem): Boolean =
            oldItem.ranking.id == newItem.ranking.id

        override fun areContentsTheSame(oldItem: RankingItem, newItem: RankingItem): Boolean = oldItem == newItem
    }
}
