package ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.model.RankingItem
import com.google.android.material.chip.Chip
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.databinding.ItemRankingFiltersBinding
import nu.veldezo.event_core.databinding.ItemRankingLinkBinding
import nu.veldezo.event_core.databinding.ItemRankingResultBinding

/**
 * The rows of the ranking list: the filter chips, one row per result (position and participant),
 * and the "view more" and "about the scoring" links. fragment is the screen the list belongs to.
 */
class RankingAdapter(
    val fragment: Fragment,
    private val onFilterChipClicked: Consumer,
    private val onResultClicked: (Ranking) -> Unit,
    private val onAboutScoringClicked: () -> Unit,
    private val onViewMoreClicked: () -> Unit,
) : ListAdapter<RankingAdapter.Row, RecyclerView.ViewHolder>(RowDiff) {

    /** The state of the race the rows belong to; the search screen sets it and rebinds the rows. */
    var raceState: RaceState? = null

    /** The search form's row buttons: favourite, notify, share; null in the ranking list. */
    private var searchActions: List<(Ranking) -> Unit>? = null

    /**
     * The ranking search's form: a result row opens its participant, and its favourite, notify and
     * share buttons call the other three.
     */
    constructor(
        fragment: Fragment,
        onOpen: (Ranking) -> Unit,
        onFavourite: (Ranking) -> Unit,
        onNotify: (Ranking) -> Unit,
        onShare: (Ranking) -> Unit,
    ) : this(fragment, Consumer { null }, onOpen, {}, {}) {
        searchActions = listOf(onFavourite, onNotify, onShare)
    }

    /** One row of the list. */
    sealed interface Row {
        /** The filter chips; selected is the chosen one, if any. */
        data class Filters(val chips: List<String>, val selected: String?) : Row

        /** A result: the participant's name and position (null when it has none). */
        data class Result(val item: RankingItem, val name: String, val position: Int?) : Row

        data object ViewMore : Row

        data object AboutScoring : Row
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Row.Filters -> TYPE_FILTERS
        is Row.Result -> TYPE_RESULT
        Row.ViewMore, Row.AboutScoring -> TYPE_LINK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FILTERS -> FiltersHolder(ItemRankingFiltersBinding.inflate(inflater, parent, false))
            TYPE_RESULT -> ResultHolder(ItemRankingResultBinding.inflate(inflater, parent, false))
            else -> LinkHolder(ItemRankingLinkBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is Row.Filters -> (holder as FiltersHolder).bind(row)
            is Row.Result -> (holder as ResultHolder).bind(row)
            Row.ViewMore -> (holder as LinkHolder).bind(R.string.ranking_list_view_more, onViewMoreClicked)
            Row.AboutScoring -> (holder as LinkHolder).bind(R.string.ranking_list_about_scoring, onAboutScoringClicked)
        }
    }

    private inner class FiltersHolder(val binding: ItemRankingFiltersBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Filters) {
            binding.chips.removeAllViews()
            for (name in row.chips) {
                val chip = Chip(binding.root.context)
                chip.text = name
                chip.isCheckable = true
                chip.isChecked = name == row.selected
                chip.setOnClickListener { onFilterChipClicked.invoke(name) }
                binding.chips.addView(chip)
            }
        }
    }

    private inner class ResultHolder(val binding: ItemRankingResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Result) {
            binding.position.text = row.position?.toString() ?: "-"
            binding.name.text = row.name
            binding.favourite.visibility = if (row.item.isFavorite) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener { onResultClicked(row.item.ranking) }
            val actions = searchActions ?: return
            // A followed participant is a favourite and gets notifications.
            binding.favourite.visibility = View.GONE
            binding.actions.visibility = View.VISIBLE
            binding.favouriteButton.setImageResource(if (row.item.isFavorite) R.drawable.ic_star else R.drawable.ic_star_line)
            binding.notifyButton.alpha = if (row.item.isFavorite) 1f else 0.4f
            listOf(binding.favouriteButton, binding.notifyButton, binding.shareButton).forEachIndexed { i, button ->
                button.setOnClickListener { actions[i](row.item.ranking) }
            }
        }
    }

    private class LinkHolder(val binding: ItemRankingLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: Int, onClick: () -> Unit) {
            binding.link.setText(text)
            binding.link.setOnClickListener { onClick() }
        }
    }

    private object RowDiff : DiffUtil.ItemCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean = when {
            oldItem is Row.Result && newItem is Row.Result -> oldItem.item.ranking.id == newItem.item.ranking.id
            else -> oldItem::class == newItem::class
        }

        override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean = oldItem == newItem
    }

    private companion object {
        const val TYPE_FILTERS = 0
        const val TYPE_RESULT = 1
        const val TYPE_LINK = 2
    }
}
