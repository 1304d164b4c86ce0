/*
 * Renders the events overview as one RecyclerView whose items are of mixed types: header enums,
 * lists of sport or country counts, event category collections and a banner item. getItemViewType
 * maps each item to a TYPE_ constant. onCreateViewHolder turns that constant into a holder wired
 * to OverviewClickHandler instances that point back at this adapter. onBindViewHolder then fills
 * the holder from the item at the same position. Nested horizontal lists share parcelableStates:
 * onViewRecycled stores their layout manager state by position, and the next bind at that position
 * restores it.
 */
package app.mireria

import actions.EventActionLambda
import app.ui.chips.ChipItem
import app.countrylist.ItemDiffCallback
import databinding.ItemEventsOverviewHeaderBinding
import databinding.ItemHorizontalEventListBinding
import databinding.ItemSportListBinding
import app.eventlist.ActionController
import app.eventlist.CategoryViewHolder
import app.eventlist.HeaderViewHolder
import app.eventlist.NestedListHolder
import eventlist.NewsletterBanner
import app.eventlist.NewsletterBannerHolder
import app.eventlist.SportCountViewHolder
import lambdas.ReleasableHolder
import listeners.ClickListeners
import overview.ShowAllItem
import app.profile.SpacingItemDecoration
import app.timeline2.LayoutManagerProvider
import viewbinding.DualBinding
import views.ViewLookup as ViewBindingUtils
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategory
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.event_core.feature.events_overview.model.MireRiaHeaderType
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Items are held as Any, so the item's runtime type alone decides the view type. onEventClick is
 * reached through OverviewClickHandler, which reads it from this adapter, while onShowAllCountries
 * and onSignUpClicked are handed straight to their holders.
 */
internal class MireRiaAdapter(
    val supportSports: List<Sport>,
    val onEventClick: OverviewEventCallbacks,
    val onShowAllCountries: () -> Unit,
    val onToggleFavorite: (Event) -> Unit,
    val onSignUpClicked: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Saved scroll state of nested horizontal lists, keyed by adapter position. It is written in
     * onViewRecycled and read when a SportCountViewHolder or CategoryViewHolder is bound at that
     * position, so the state follows the position rather than the item.
     */
    internal val parcelableStates = SparseArray<Parcelable>()
    /**
     * Always true, so in onBindViewHolder the country-list check alone decides the bottom padding
     * of finished events.
     */
    private val showSpacing = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                // Selector 0 makes the handler read the header at the clicked position from
                // currentList and turn it into a filter preset.
                val onHeaderClick = OverviewClickHandler(0, this)
                val view =
                    com.google.android.material.datepicker.d_2.l(
                        parent,
                        R.layout.item_events_overview_header,
                        parent,
                        false,
                    )
                // missingId is advanced before each lookup, so the exception below names the first
                // view that was not found.
                var missingId = R.id.arrow
                val arrow = ViewBindingUtils.findChildViewById(R.id.arrow, view) as ImageView?
                if (arrow != null) {
                    // The title is found by the text id from the subscaleview library's R class,
                    // not by the app's R.
                    missingId = com.davemorrissey.labs.subscaleview.R.id.text
                    val title =
                        ViewBindingUtils.findChildViewById(
                            com.davemorrissey.labs.subscaleview.R.id.text,
                            view,
                        ) as TextView?
                    if (title != null) {
                        val binding = ItemEventsOverviewHeaderBinding(view as LinearLayout, arrow, title, 1)
                        return HeaderViewHolder(binding, onHeaderClick)
                    }
                }
                // Reached only when arrow or title is absent from the inflated header layout.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            TYPE_SPORT_EXPANDING -> {
                // Selector 3 turns a clicked Sport into a SportFilter; the popout type uses
                // selector 4 with the same result.
                val onSportClick = OverviewClickHandler(3, this)
                val binding = ItemSportListBinding.inflate(LayoutInflater.from(parent.context), parent)
                SportCountViewHolder(binding, onSportClick)
            }
            TYPE_EVENT_LIST -> {
                // Selector 1 forwards a clicked Event, and selector 2 maps a ShowAllItem's
                // category to a preset.
                val onClickEvent = OverviewClickHandler(1, this)
                val onToggleFavoriteClick = EventActionLambda(5, this)
                val onShowAll = OverviewClickHandler(2, this)
                val view =
                    com.google.android.material.datepicker.d_2.l(
                        parent,
                        R.layout.item_horizontal_event_list,
                        parent,
                        false,
                    )
                // The inflated root must itself be the RecyclerView, as the cast below requires.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val binding = ItemHorizontalEventListBinding(view as RecyclerView, 0)
                CategoryViewHolder(binding, onClickEvent, onToggleFavoriteClick, onShowAll)
            }
            TYPE_SPORT_POPOUT -> {
                val onSportClick = OverviewClickHandler(4, this)
                val binding = ItemSportListBinding.inflate(LayoutInflater.from(parent.context), parent)
                NestedListHolder(binding, onSportClick)
            }
            // The banner is a bare ComposeView; its content is set at bind time.
            TYPE_NEWSLETTER_BANNER ->
                NewsletterBannerHolder(
                    ComposeView(parent.context),
                    onSignUpClicked,
                )
            else -> {
                // Every view type not matched above lands here, TYPE_COUNTRY_LIST included;
                // selector 5 turns a clicked Country into a CountryFilter by its code.
                val onCountryClick = OverviewClickHandler(5, this)
                val onShowAllCountriesClick = onShowAllCountries
                val view =
                    com.google.android.material.datepicker.d_2.l(
                        parent,
                        R.layout.item_countries,
                        parent,
                        false,
                    )
                // Same missing-view tracking as the header branch, over three child ids in order.
                var missingId = R.id.allCountriesButton
                val allCountriesButton =
                    ViewBindingUtils.findChildViewById(R.id.allCountriesButton, view) as EventButton?
                if (allCountriesButton != null) {
                    missingId = R.id.bottomCircleHelper
                    val bottomCircleHelper = ViewBindingUtils.findChildViewById(R.id.bottomCircleHelper, view)
                    if (bottomCircleHelper != null) {
                        missingId = R.id.countryContainer
                        val countryContainer =
                            ViewBindingUtils.findChildViewById(R.id.countryContainer, view) as LinearLayout?
                        if (countryContainer != null) {
                            val binding =
                                DualBinding(
                                    view as ConstraintLayout,
                                    allCountriesButton,
                                    bottomCircleHelper,
                                    countryContainer,
                                    5,
                                )
                            return ActionController(binding, onCountryClick, onShowAllCountriesClick)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> {
                val type = item as MireRiaHeaderType
                val binding = holder.binding
                binding.title.setText(type.titleRes)
                binding.arrow.visibility = if (type.showArrow) View.VISIBLE else View.GONE
                // Holders are reused, so the non-arrow branch must clear any listener,
                // clickability and focusability left from an earlier bind of an arrowed header.
                if (type.showArrow) {
                    ClickListeners.setItemClickListener(holder, holder.onClick)
                } else {
                    val root = binding.root
                    root.setOnClickListener(null)
                    root.isClickable = false
                    root.isFocusable = false
                }
            }
            is SportCountViewHolder -> {
                @Suppress("UNCHECKED_CAST")
                val items = item as List<SportCount>
                // Restores the scroll position saved when a holder at this position was last
                // recycled, before the new items are submitted.
                parcelableStates[position]?.let { holder.layoutManager.onRestoreInstanceState(it) }
                holder.adapter.submitList(items)
            }
            is NestedListHolder -> {
                @Suppress("UNCHECKED_CAST")
                val items = item as List<SportCount>
                val binding = holder.binding
                val spacing = binding.root.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
                val layoutManager = holder.layoutManager
                // Total gap between items is one spacing per gap, so 3 items with 8 px spacing
                // give 16 px; maxOf keeps an empty list at 0 rather than -8.
                layoutManager.horizontalSpacing = maxOf(0, items.size - 1) * spacing
                val recyclerView = binding.recyclerView
                recyclerView.layoutManager = layoutManager
                val currentDecoration = holder.itemDecoration
                // The previous decoration is removed first, so that rebinding the same holder does
                // not stack decorations and multiply the gaps.
                if (currentDecoration != null) {
                    recyclerView.removeItemDecoration(currentDecoration)
                }
                val decoration = SpacingItemDecoration(spacing, 3)
                recyclerView.addItemDecoration(decoration)
                holder.itemDecoration = decoration
                holder.adapter.submitList(items)
            }
            is CategoryViewHolder -> {
                // addBottomPadding below scans the whole currentList, so a country list at any
                // position, before or after this row, removes the padding.
                val collection = item as EventCategoryCollection
                // Finished events get bottom spacing unless a country list follows them
                val addBottomPadding =
                    collection.category == EventCategory.FINISHED &&
                        !(currentList.any { it is List<*> && it.firstOrNull() is CountryCount } && showSpacing)

                parcelableStates[position]?.let { holder.layoutManager.onRestoreInstanceState(it) }
                val items = collection.events.toMutableList<Any>()
                val total = collection.total
                // A ShowAllItem is appended only when more events exist than are shown. With total
                // 25 and 10 events, 11 items go to the inner adapter and the last is the
                // ShowAllItem carrying 25.
                if (total > collection.events.size) {
                    items.add(ShowAllItem(collection.category, total))
                }
                holder.adapter.submitList(items)
                // Padding is set on every bind, zero included, so a recycled holder never keeps
                // the bottom spacing of a finished row.
                val bottomPadding =
                    if (addBottomPadding) {
                        holder.itemView.resources.getDimensionPixelSize(R.dimen.spacing_general)
                    } else {
                        0
                    }
                val root = holder.binding.root
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomPadding)
            }
            is ActionController -> {
                @Suppress("UNCHECKED_CAST")
                val items = item as List<CountryCount>
                val binding = holder.binding
                val context = (binding.root as ConstraintLayout).context
                val container = binding.container as LinearLayout
                // Rows are rebuilt from scratch on each bind; without this, rebinding would append
                // a second copy of every country.
                container.removeAllViews()
                for (countryCount in items) {
                    // Each row is inflated unattached, added explicitly, then checked for its four
                    // child views in turn; continue skips the throw once all are found.
                    val view = LayoutInflater.from(context).inflate(R.layout.country, container, false)
                    container.addView(view)
                    var missingId = R.id.eventsAmount
                    val eventsAmount = ViewBindingUtils.findChildViewById(R.id.eventsAmount, view) as TextView?
                    if (eventsAmount != null) {
                        missingId = R.id.flag
                        val flag = ViewBindingUtils.findChildViewById(R.id.flag, view) as ImageView?
                        if (flag != null) {
                            missingId = R.id.flagCard
                            // The flag card is checked only for presence.
                            if (ViewBindingUtils.findChildViewById(R.id.flagCard, view) as CardView? != null) {
                                missingId = R.id.name
                                val name = ViewBindingUtils.findChildViewById(R.id.name, view) as TextView?
                                if (name != null) {
                                    val root = view as ConstraintLayout
                                    flag.setImageResource(countryCount.country.flagRes)
                                    name.setText(countryCount.country.displayName())
                                    val amount = countryCount.count
                                    eventsAmount.text =
                                        context.resources.getQuantityString(
                                            R.plurals.general_events_amount,
                                            amount,
                                            amount,
                                        )
                                    // The click passes the Country to onCountryClick, which the
                                    // selector 5 handler from onCreateViewHolder turns into a
                                    // CountryFilter.
                                    root.setOnClickListener { holder.onCountryClick.invoke(countryCount.country) }
                                    continue
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId),
                    )
                }
            }
            is NewsletterBannerHolder -> {
                // Content is set again on each bind, replacing whatever a reused ComposeView
                // showed.
                holder.composeView.setContent {
                    NewsletterBanner(onSignUpClick = holder.onSignUpClicked)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // when stops at the first match, so a holder that provides a layout manager has its state
        // saved but is not released.
        when (holder) {
            is LayoutManagerProvider -> {
                // The key is the position the holder was bound at, matching the lookup in
                // onBindViewHolder.
                parcelableStates.put(holder.bindingAdapterPosition, holder.layoutManager.onSaveInstanceState())
            }
            is ReleasableHolder -> {
                holder.release()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MireRiaHeaderType -> TYPE_HEADER
            is List<*> -> {
                // List only contains one element type
                val elementType = (item.first())
                // first() throws on an empty list, so each list item must hold at least one
                // element.
                when (elementType) {
                    is SportCount -> {
                        // More than three sports uses the expanding list: 4 sports give
                        // TYPE_SPORT_EXPANDING, 3 give TYPE_SPORT_POPOUT.
                        if (item.size > 3) {
                            TYPE_SPORT_EXPANDING
                        } else {
                            TYPE_SPORT_POPOUT
                        }
                    }
                    is CountryCount -> TYPE_COUNTRY_LIST
                    else -> RecyclerView.INVALID_TYPE
                }
            }
            is EventCategoryCollection -> TYPE_EVENT_LIST
            is ChipItem -> TYPE_NEWSLETTER_BANNER
            else -> RecyclerView.INVALID_TYPE
        }
    }

    /**
     * The TYPE_ constants are the contract between getItemViewType and onCreateViewHolder; each
     * must stay distinct from the others and from RecyclerView.INVALID_TYPE.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_SPORT_EXPANDING = 2
        private const val TYPE_EVENT_LIST = 3
        private const val TYPE_COUNTRY_LIST = 4
        private const val TYPE_SPORT_POPOUT = 5
        private const val TYPE_NEWSLETTER_BANNER = 6

        /**
         * Shared by all adapter instances and handed to ListAdapter, which uses it to compare the
         * old and new lists on submit.
         */
        val DIFF_CALLBACK = ItemDiffCallback(6)
    }
}
