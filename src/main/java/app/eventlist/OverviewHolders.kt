package app.eventlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.countrylist.ItemDiffCallback
import app.eventoverview.EventsAdapter
import app.timeline2.LayoutManagerProvider
import databinding.ItemEventsOverviewHeaderBinding
import databinding.ItemHorizontalEventListBinding
import databinding.ItemSportListBinding
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.event_core.databinding.ItemEventsListEventBinding
import nu.veldezo.event_core.databinding.ItemExploreShowAllBinding
import overview.ShowAllItem
import viewbinding.DualBinding

// The rows of the events overview (app.mireria.MireRiaAdapter).

/** A block's header; a tap hands the row's position to onClick (headers with an arrow). */
class HeaderViewHolder(
    val binding: ItemEventsOverviewHeaderBinding,
    val onClick: Consumer,
) : RecyclerView.ViewHolder(binding.root)

/** More than three sports: a horizontal list that scrolls; a tapped sport goes to onSportClick. */
class SportCountViewHolder(
    binding: ItemSportListBinding,
    onSportClick: Consumer,
) : RecyclerView.ViewHolder(binding.root), LayoutManagerProvider {
    private val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
    val adapter = SportCountAdapter(onSportClick)

    init {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = layoutManager
}

/** Three sports or fewer: they share the row's width, less the gaps between them. */
class NestedListHolder(
    val binding: ItemSportListBinding,
    onSportClick: Consumer,
) : RecyclerView.ViewHolder(binding.root) {
    val layoutManager = SpreadLayoutManager(binding.root)
    var itemDecoration: RecyclerView.ItemDecoration? = null
    val adapter = SportCountAdapter(onSportClick)

    init {
        binding.recyclerView.adapter = adapter
    }
}

/** A horizontal layout whose items share the list's width; horizontalSpacing is the gaps' total. */
class SpreadLayoutManager(private val list: RecyclerView) :
    LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false) {
    var horizontalSpacing = 0

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.width = (list.width - list.paddingLeft - list.paddingRight - horizontalSpacing) / maxOf(1, itemCount)
        return true
    }
}

/** The sports of a sports row, by name; a tap hands the sport to onSportClick. */
class SportCountAdapter(
    private val onSportClick: Consumer,
) : ListAdapter<SportCount, RecyclerView.ViewHolder>(ItemDiffCallback(8) as androidx.recyclerview.widget.DiffUtil.ItemCallback<SportCount>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            val padding = resources.getDimensionPixelSize(com.mylaps.eventapp.kennedymarssomeren.R.dimen.spacing_general)
            setPadding(padding, padding, padding, padding)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sport = getItem(position).sport
        (holder.itemView as TextView).setText(sport.nameRes)
        holder.itemView.setOnClickListener { onSportClick.invoke(sport) }
    }
}

/**
 * An overview block: its events, then a "show all" tile when the category has more. A tapped
 * event goes to onClickEvent, a long press to onToggleFavoriteClick, the tile to onShowAll.
 */
class CategoryViewHolder(
    val binding: ItemHorizontalEventListBinding,
    onClickEvent: Consumer,
    onToggleFavoriteClick: (Event) -> Unit,
    onShowAll: Consumer,
) : RecyclerView.ViewHolder(binding.root), LayoutManagerProvider {
    private val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

    val adapter = object : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(7)) {
        override fun getItemViewType(position: Int) = if (getItem(position) is ShowAllItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) {
                val tile = ItemExploreShowAllBinding.inflate(inflater, parent, false)
                object : RecyclerView.ViewHolder(tile.root) {}
            } else {
                EventsAdapter.EventViewHolder(ItemEventsListEventBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            if (item is Event) {
                (holder as EventsAdapter.EventViewHolder).bind(item)
                holder.itemView.setOnClickListener { onClickEvent.invoke(item) }
                holder.itemView.setOnLongClickListener { onToggleFavoriteClick(item); true }
            } else {
                ItemExploreShowAllBinding.bind(holder.itemView).showAll.setOnClickListener { onShowAll.invoke(item) }
            }
        }
    }

    init {
        binding.root.layoutManager = layoutManager
        binding.root.adapter = adapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = layoutManager
}

/** The countries block: a row per country (to onCountryClick) and the all-countries button. */
class ActionController(
    val binding: DualBinding,
    val onCountryClick: Consumer,
    val action: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener(app.bridge.ClickDispatcher(11, this))
    }
}

/** The newsletter banner, drawn in Compose; its button calls onSignUpClicked. */
class NewsletterBannerHolder(
    val composeView: ComposeView,
    val onSignUpClicked: () -> Unit,
) : RecyclerView.ViewHolder(composeView)
