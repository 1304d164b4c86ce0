/*
 * Feeds a RecyclerView with a mixed timeline list of Any items. getItemViewType inspects each
 * item's runtime type (header enum, marker string, list or ListUpdate subtype) and maps it to an
 * integer code. onCreateViewHolder turns that code into a holder wired to the constructor
 * callbacks, and onBindViewHolder casts the item back to the type that produced the code and fills
 * the holder's views. The two methods agree only through these integers, so a new item kind needs
 * a matching entry in both. Rows with nested horizontal lists share scrollStates: onViewRecycled
 * saves their layout manager state under the adapter position, and the next bind at that position
 * restores it.
 */
package app.timeline

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemHeaderBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemHorizontalInfoListBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateGeneralBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateParticipantFinishedBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateParticipantStartedBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateSelfieBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdatesEmptyBinding

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.global.Feature

import app.callback.Consumer
import app.callback.Producer
import app.core.lambdas.Clearable
import app.event.EventHelper
import app.features.checkFeature
import app.format.formatRelativeTime
import app.model.ChipItem
import app.model.SponsorItem
import app.timeline2.CloseInfoViewHolder
import app.timeline2.ConfigurableViewHolder
import app.timeline2.FeaturedViewHolder
import app.timeline2.HorizontalListViewHolder
import app.timeline2.ImageViewHolder
import app.timeline2.LayoutManagerProvider
import app.timeline2.LiveTrackingViewHolder
import app.timeline2.LiveTrackingViewHolderFinished
import app.timeline2.NewsletterViewHolder
import app.timeline2.PlainImageViewHolder
import app.timeline2.RatioListViewHolder
import app.timeline2.TextColorViewHolder
import app.timeline.ComposeHolder
import app.ui.loading.LoadingItem
import app.util.createPressedColorStateList
import app.util.setClickListener

import kotlin.math.max

/**
 * Each callback is stored as given and reached only through lambdas handed to holders when they
 * are created; onRetry may be null, and then binding a loading row triggers nothing.
 */
class UpdatesAdapter(
    val onUpdateClick: Consumer,
    val onParticipantClick: Consumer,
    val onHeaderAction: UnitAction,
    val onRetry: UnitAction?,
    val onEventClick: Consumer,
    val onNewsletterAction: Producer,
    val onTrackingAction: Producer,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Read only as plain values, isLiveTrackingEnabled when a ParticipantEntry is created and
     * showTimestamps each time one is bound, so a change reaches a row only when that row is
     * created or bound again.
     */
    val isLiveTrackingEnabled = mutableStateOf(false)
    val showTimestamps = mutableStateOf(false)

    /**
     * Nested list scroll states keyed by adapter position, written in onViewRecycled and read back
     * in onBindViewHolder; a later recycle at the same position overwrites the entry.
     */
    val scrollStates = SparseArray<Parcelable>()

    /** Public, so the row click handlers (ClickDispatcher) can look up the clicked item. */
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * Each branch pairs one code from getItemViewType with a holder and its click wiring; codes
     * with no branch here, such as -3, -5 and 0, fall to the else and get a LoadingItem.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            // Below are regular holder types

            -1 -> {
                TextColorViewHolder(
                    ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onHeaderAction.invoke() },
                )
            }

            -8 -> {
                // The live-tracking flag is copied as a Boolean at creation, so holders created
                // earlier keep the value they got.
                ParticipantEntry(
                    ComposeView(parent.context),
                    onEventClick,
                    isLiveTrackingEnabled.value,
                )
            }

            -4 -> {
                // Empty-state row, wired to the same header action as the header row.
                ComposeHolder(
                    ItemUpdatesEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onHeaderAction.invoke() },
                )
            }

            -2 -> {
                HorizontalListViewHolder(
                    ItemHorizontalInfoListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onUpdateClick.accept(it) },
                )
            }

            -6 -> {
                // Codes -6 and -7 both build a ConfigurableViewHolder and differ only in the
                // boolean passed to create; getItemViewType picks them for Sponsors and Partners
                // updates with at most one item.
                ConfigurableViewHolder.create(parent, true) {
                    onUpdateClick.accept(it)
                }
            }

            -7 -> {
                ConfigurableViewHolder.create(parent, false) {
                    onUpdateClick.accept(it)
                }
            }

            -290659282 -> {
                FeaturedViewHolder.create(parent) {
                    onUpdateClick.accept(it)
                }
            }

            -80148248 -> {
                ImageViewHolder(
                    ItemUpdateGeneralBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onUpdateClick.accept(it) },
                )
            }

            -1451494539 -> {
                // The only holder given both the update callback and the participant callback.
                LiveTrackingViewHolder(
                    ItemUpdateParticipantStartedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onUpdateClick.accept(it) },
                    { onParticipantClick.accept(it) },
                )
            }

            257846270 -> {
                LiveTrackingViewHolderFinished(
                    ItemUpdateParticipantFinishedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onUpdateClick.accept(it) },
                )
            }

            -1836117863 -> {
                // Sponsors and Partners updates with two or more items land here, again told apart
                // only by the boolean flag.
                RatioListViewHolder.create(parent, true) {
                    onUpdateClick.accept(it)
                }
            }

            1189002411 -> {
                RatioListViewHolder.create(parent, false) {
                    onUpdateClick.accept(it)
                }
            }

            -906020504 -> {
                PlainImageViewHolder(
                    ItemUpdateSelfieBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    { onUpdateClick.accept(it) },
                )
            }

            // The Compose rows call produce() on a Producer instead of passing a clicked item to a
            // Consumer.
            1102578873 -> {
                NewsletterViewHolder(
                    ComposeView(parent.context),
                    { onNewsletterAction.produce() },
                )
            }

            1400103400 -> {
                CloseInfoViewHolder(
                    ComposeView(parent.context),
                    { onTrackingAction.produce() },
                )
            }

            // Below are loading-type holder types

            else -> LoadingItem.create(parent)
        }
    }

    /**
     * Dispatches on the holder type created for this position, then casts the item to the type
     * that getItemViewType matched to produce that holder's code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is TextColorViewHolder -> {
                with(holder.binding) {
                    // titleRes is a string resource id, so setText resolves it against the view's
                    // resources.
                    text.setText((item as UpdateHeaderType).titleRes)

                    // The action is visible only when the header carries directions; when
                    // actionTextRes is null the label is set to empty, so a recycled row does not
                    // keep the previous header's label.
                    action.setVisibility(
                        if (item.directions != null) View.VISIBLE else View.GONE
                    )

                    action.text = item.actionTextRes?.let {
                        root.context.getString(it)
                    }.orEmpty()
                }
            }

            is ParticipantEntry -> {
                val type = item as UpdateHeaderType
                // The flag is read here, outside setContent, so the composable gets a fixed
                // Boolean for this bind rather than reading the state itself.
                val timestampsShown = showTimestamps.value

                holder.composeView.setContent {
                    holder.Content(type, timestampsShown)
                }
            }

            is HorizontalListViewHolder -> {
                // getItemViewType returns -2 only when the list's first element is a ListShortcut,
                // and this cast relies on that.
                val shortcuts = item as List<ListShortcut>

                // Determine the state to restore, if it is stored
                val layoutStateToRestore = scrollStates.get(position)

                // The saved state is restored before submitList; with nothing stored for this
                // position the layout manager keeps whatever scroll state the recycled holder
                // already had.
                if (layoutStateToRestore != null) {
                    // Restore the state
                    holder.layoutManager.onRestoreInstanceState(layoutStateToRestore)
                }

                holder.adapter.submitList(shortcuts)
            }

            is RatioListViewHolder -> {
                // An item that is not a SponsorItem yields an empty list. The spacing is the small
                // spacing dimension times the number of gaps: with a dimension of 8 px and 4
                // partners it is 8 × 3 = 24 px, and with 0 or 1 partners max clamps the gap count
                // to 0.
                val partners = (item as? SponsorItem)?.items ?: emptyList()

                // Determine the state to restore, if it is stored
                val layoutStateToRestore = scrollStates.get(position)

                if (layoutStateToRestore != null) {
                    // Restore the state
                    holder.layoutManager.onRestoreInstanceState(layoutStateToRestore)
                }

                // Total spacing between the items, used by the layout manager
                holder.layoutManager.spacing = holder.binding.root.resources
                    .getDimensionPixelSize(R.dimen.spacing_general_small)
                    .times(max(0, partners.size - 1))

                holder.adapter.submitList(partners)
            }

            is ConfigurableViewHolder -> {
                // Only the first sponsor is shown; for an empty list sponsor is null, the icon is
                // loaded with null, the name is cleared and a click does nothing.
                val sponsor: Sponsor? = (item as SponsorItem).items.firstOrNull()

                holder.setClickListener {
                    sponsor?.let(holder.onClick)
                }

                with(holder.binding) {
                    icon.load(sponsor?.imageUrl)
                    text.text = sponsor?.name
                    text.isVisible = holder.selected
                    progress.isVisible = holder.selected
                }
            }

            is FeaturedViewHolder -> {
                holder.bind(item as ListUpdate.Featured)
            }

            is LiveTrackingViewHolder -> {
                with(holder) {
                    val update = item as ListUpdate.ParticipantStarted

                    // clear() resets the holder first because it may still hold another update's
                    // views; the avatar is loaded only when a URL exists, and the initials are
                    // shown exactly when it does not.
                    clear()

                    with(binding) {
                        followButton.setProfileState(update.participant)

                        initials.text = update.participant.initials
                        initials.isGone = update.participant.profile?.avatarUrl != null

                        update.participant.profile?.avatarUrl?.let {
                            image.load(it)
                        }

                        title.text = update.title

                        participantProgress.progress =
                            update.participant.computeProgress().percentage()

                        // Text colour and background tint each get their own pressed-state list
                        // built from the event's primary colour.
                        val iconTintColor = createPressedColorStateList(EventHelper.getPrimaryColor())
                        liveTrackingButton.setTextColor(iconTintColor)
                        liveTrackingButton.backgroundTintList =
                            createPressedColorStateList(EventHelper.getPrimaryColor())
                        time.text = update.time.formatRelativeTime(root.context)
                    }
                }
            }

            is LiveTrackingViewHolderFinished -> {
                val update = item as ListUpdate.ParticipantFinished
                // Same reset-then-fill order as the started row; the follow button goes through
                // checkFeature with LIVE_TRACKING, and setProfileState runs only inside its
                // callback.
                holder.clear()
                with(holder.binding) {
                    followButton.checkFeature(arrayOf(Feature.LIVE_TRACKING), true) {
                        it.setProfileState(update.participant)
                    }
                    initials.text = update.participant.initials
                    title.text = update.title

                    update.participant.profile?.avatarUrl?.let {
                        image.load(it)
                    }

                    initials.isGone = update.participant.profile?.avatarUrl != null

                    // Progress is computed once and feeds both the bar percentage and the distance
                    // text; the duration comes from the participant's elapsed time instead.
                    val progress = update.participant.computeProgress()

                    participantProgress.progress = progress.percentage()

                    distance.text = progress.formatDistance(root.context, null)
                    duration.text = update.participant.formatElapsedTime()
                    time.text = update.time.formatRelativeTime(root.context)
                }
            }

            is ImageViewHolder -> {
                val update = item as ListUpdate.General

                holder.clear()

                with(holder.binding) {
                    // The card's ratio is changed on a copy of the layout's current constraints,
                    // which is then applied back and followed by requestLayout. With an image the
                    // ratio is 1:1 and a height of 0 lets the constraints size the card from that
                    // ratio. Without an image the ratio is set to "0" and WRAP_CONTENT sizes the
                    // card to its text.
                    val constraints = ConstraintSet().apply {
                        // Clone current constraints
                        clone(root)
                    }

                    if (update.imageUrl != null) {
                        constraints.getConstraint(R.id.card).layout.dimensionRatio = "1:1"
                        constraints.applyTo(root)
                        root.setConstraintSet(null)
                        root.requestLayout()

                        image.isVisible = true
                        card.layoutParams.height = 0

                        image.load(update.imageUrl)
                    } else {
                        constraints.getConstraint(R.id.card).layout.dimensionRatio = "0"
                        constraints.applyTo(root)
                        root.setConstraintSet(null)
                        root.requestLayout()

                        image.isVisible = false
                        card.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    sponsoredTag.isVisible = update.sponsored
                    title.setText(update.title)
                    subtitle.setText(update.subtitle)
                    time.text = update.time.formatRelativeTime(root.context)
                }
            }

            is PlainImageViewHolder -> {
                val update = item as ListUpdate.Selfie

                // clear() runs first; a non-clickable selfie explicitly drops the listener and
                // clickability, since a recycled holder may still carry them from a clickable
                // item.
                holder.clear()

                with(holder.binding) {
                    image.load(update.imageUrl)

                    time.text = update.time.formatRelativeTime(root.context)
                    if (update.clickable) {
                        holder.setClickListener(holder.onClick)
                    } else {
                        root.setOnClickListener(null)
                        root.isClickable = false
                    }
                }
            }

            is NewsletterViewHolder -> {
                val update = item as ListUpdate.Newsletter

                // setContent on each bind replaces the ComposeView's content with this item's
                // update.
                holder.composeView.setContent {
                    holder.Content(update)
                }
            }

            is CloseInfoViewHolder -> {
                // This row's content takes no item data.
                holder.composeView.setContent {
                    holder.Content()
                }
            }

            // Below are loading-type holder types

            is LoadingItem -> {
                // Fetch more items when the loading item becomes visible
                onRetry?.invoke()
            }

            // Empty state will just display, nothing needed here
        }
    }

    /**
     * A holder that provides a layout manager has its scroll state saved under its current adapter
     * position and is not cleared here. Any other holder that is Clearable is reset, so only one
     * of the two branches runs for a given holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Capture the state of the LayoutManager and store it in the SparseArray
        if (holder is LayoutManagerProvider) {
            scrollStates.put(
                holder.getAdapterPosition(),
                holder.layoutManager.onSaveInstanceState()
            )

        }
        // Regular recycling hook
        else if (holder is Clearable) {
            holder.clear()
        }

    }

    /**
     * Maps each item to the code that onCreateViewHolder switches on. For example, the String
     * "updates_empty" gives -4 and the empty-state holder, while any other String gives -5, which
     * has no branch there and becomes a LoadingItem. A list is classified by its first element
     * alone, so an empty list gives null and then -3.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            // Differentiate sections by header type
            item is UpdateHeaderType -> when (item) {
                // The UPDATES header gets the Compose participant entry (-8), and every other
                // header gets the plain header row (-1).
                UpdateHeaderType.UPDATES -> -8
                else -> -1
            }

            // Check if the updates list is empty
            item is String -> when (item) {
                "updates_empty" -> -4
                else -> -5
            }

            // Differentiate horizontal lists
            item is List<*> -> when (item.firstOrNull()) {
                is ListShortcut -> -2
                else -> -3
            }

            // Differentiate update list items by type
            item is ListUpdate -> when (item) {
                is ListUpdate.Featured -> -290659282
                is ListUpdate.General -> -80148248
                is ListUpdate.ParticipantStarted -> -1451494539
                is ListUpdate.ParticipantFinished -> 257846270
                is ListUpdate.Sponsors -> when {
                    // Example: a Sponsors update with 3 items gives -1836117863 and a
                    // RatioListViewHolder; with 1 or 0 items it gives -6 and the single-sponsor
                    // holder.
                    item.items.size > 1 -> -1836117863
                    else -> -6
                }
                is ListUpdate.Partners -> when {
                    // Same split for Partners: 2 or more items give the ratio list, otherwise -7.
                    item.items.size > 1 -> 1189002411
                    else -> -7
                }
                is ListUpdate.Selfie -> -906020504
                is ListUpdate.Newsletter -> 1102578873
                is ChipItem -> 1400103400
                else -> 0
            }

            else -> 0
        }
    }

    companion object {
        /**
         * Kept in the companion object because the superclass constructor call receives it before
         * any instance exists, so it cannot be an instance member; all adapters share this one
         * callback.
         */
        val diffCallback = TimelineDiffCallback(1)
    }
}
