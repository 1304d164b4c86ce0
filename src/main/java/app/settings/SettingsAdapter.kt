/*
 * Shows settings rows as a ListAdapter of ListItem, with rows compared through DIFF_CALLBACK.
 * getItemViewType turns each item's class into a SettingsType ordinal, and onCreateViewHolder
 * inflates the layout for that ordinal and builds its holder. onBindViewHolder then passes the
 * item and a divider flag to BaseItemHolder.bind. Image, button and value-button rows first check
 * for their required child views and throw an exception naming the first one missing. Taps and
 * toggles go through ClickHandler and ToggleHandler instances that receive the adapter itself,
 * while the constructors set the two listener properties.
 */
package app.settings

import app.countrylist.ItemDiffCallback
import com.google.android.material.color.MaterialColors
import nu.veldezo.event_core.databinding.ItemSettingsSwitchBinding as ErrorStateBinding
import androidx.recyclerview.widget.ListAdapter as ParticipantListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerHolder
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.kennedymarssomeren.R
import app.event.EventHelper
import app.ui.holders.BaseItemHolder
import app.ui.holders.EmptyItemHolder
import app.ui.holders.SettingRowHolder
import app.ui.holders.SwitchItemHolder
import app.ui.holders.SwitchRowHolder
import nu.veldezo.event_core.data.model.SettingsType
import app.ui.chips.ButtonItem
import app.ui.chips.EmptyItem
import app.ui.chips.HeaderItem
import app.ui.chips.IconSwitchItem
import app.ui.chips.ImageItem
import app.ui.chips.ListItem
import app.ui.chips.NotificationSwitchItem
import app.ui.chips.TitleTextItem
import nu.veldezo.event_core.databinding.ItemSettingsButtonBinding
import nu.veldezo.event_core.databinding.ItemSettingsHeaderBinding
import nu.veldezo.event_core.databinding.ItemSettingsImageBinding
import nu.veldezo.event_core.databinding.ItemSettingsSpaceBinding
import nu.veldezo.event_core.databinding.ItemSettingsValueButtonBinding
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.data.model.Profile
import settings.SettingsItem
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * clickListener receives tapped rows and switchListener receives a switch action with its new
 * checked state; both are stored as public properties.
 */
class SettingsAdapter(
    val clickListener: (ListItem) -> Unit,
    val switchListener: (SettingsSwitchAction, Boolean) -> Unit
) :
    ParticipantListAdapter<ListItem, RecyclerHolder>(DIFF_CALLBACK) {
    /** The edit-profile list: a tapped value row hands on its action's screen; it has no switches (null). */
    constructor(clickListener: (SettingsItem) -> Unit, @Suppress("UNUSED_PARAMETER") noSwitches: Nothing?) :
        this({ item: ListItem -> (item as? TitleTextItem)?.setting?.item?.let(clickListener) }, { _, _ -> })

    /** A null profile (not loaded yet) empties the list; a loaded one's rows come from UiChangeObserver kind 13. */
    fun submitProfile(profile: Profile?) {
        // A non-null profile leaves the current list as it is; only null causes an empty list to
        // be submitted here.
        if (profile == null) submitList(emptyList())
    }

    /**
     * Each type is a SettingsType ordinal, matched against the same ordinals in
     * onCreateViewHolder, so both sides change together if that enum is reordered. Items of any
     * other class get 0, the ordinal of the first SettingsType constant.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ImageItem -> SettingsType.IMAGE.ordinal
            is HeaderItem -> SettingsType.HEADER.ordinal
            is EmptyItem -> SettingsType.SPACE.ordinal
            is ButtonItem -> SettingsType.BUTTON.ordinal
            is IconSwitchItem -> SettingsType.SWITCH_REMOTE.ordinal
            is NotificationSwitchItem -> SettingsType.SWITCH_NOTIFICATION.ordinal
            is TitleTextItem -> SettingsType.VALUE_BUTTON.ordinal
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getItem(position)
        // Show the item divider unless the next item is a header or space
        // If the item is last in the list, we don't show the divider
        val showDivider = currentList.getOrNull(position + 1)?.let {
            it !is HeaderItem && it !is EmptyItem
        } ?: false
        (holder as BaseItemHolder).bind(item, showDivider)
    }

    /**
     * Any view type without its own branch, such as SWITCH_REMOTE returned for IconSwitchItem,
     * reaches the final else and gets a SwitchItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return when (viewType) {
            SettingsType.IMAGE.ordinal -> {
                val clickHandler = ClickHandler(this, 0)
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_image, parent, false)
                // Resolve the required child views, remembering which one is missing
                var missingId = R.id.background
                val background = ViewBindings.findChildViewById<View>(view, R.id.background) as ImageView?
                if (background != null) {
                    missingId = com.davemorrissey.labs.subscaleview.R.id.image
                    val image = ViewBindings.findChildViewById<View>(view, com.davemorrissey.labs.subscaleview.R.id.image) as ImageView?
                    if (image != null) {
                        missingId = R.id.imageContainer
                        if (ViewBindings.findChildViewById<View>(view, R.id.imageContainer) as CardView? != null) {
                            missingId = R.id.initials
                            val initials = ViewBindings.findChildViewById<View>(view, R.id.initials) as TextView?
                            if (initials != null) {
                                missingId = R.id.progress
                                if (ViewBindings.findChildViewById<View>(view, R.id.progress) as DonutProgress? != null) {
                                    // The root is cast to ConstraintLayout and handed to the
                                    // generated binding only when all five child views are found.
                                    val layout = view as ConstraintLayout
                                    val binding = ItemSettingsImageBinding.bind(layout)
                                    return SettingRowHolder(binding, clickHandler, 0.toByte())
                                }
                            }
                        }
                    }
                }
                // Reached by falling out of any failed check; getResourceName turns the stored ID
                // into its full resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            SettingsType.HEADER.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_header, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The header layout's root is the TextView itself, so it fills both the root slot
                // and the text slot of the binding.
                val textView = view as TextView
                SettingRowHolder(ItemSettingsHeaderBinding(textView, textView))
            }

            SettingsType.SPACE.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_space, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                EmptyItemHolder(ItemSettingsSpaceBinding.bind(view), 0)
            }

            SettingsType.BUTTON.ordinal -> {
                val clickHandler = ClickHandler(this, 1)
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_button, parent, false)
                // Here missingId starts at title and changes only when arrow, divider or icon is
                // missing, so a missing title keeps the starting value. Lookups run in the order
                // arrow, divider, icon, title.
                var missingId = com.davemorrissey.labs.subscaleview.R.id.title
                if (ViewBindings.findChildViewById<View>(view, R.id.arrow) as ImageView? != null) {
                    val layout = view as RelativeLayout
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        val icon = ViewBindings.findChildViewById<View>(view, com.davemorrissey.labs.subscaleview.R.id.icon) as ImageView?
                        if (icon != null) {
                            val title = ViewBindings.findChildViewById<View>(view, com.davemorrissey.labs.subscaleview.R.id.title) as TextView?
                            if (title != null) {
                                val binding = ItemSettingsButtonBinding.bind(layout)
                                return SettingRowHolder(binding, clickHandler)
                            }
                        } else {
                            missingId = com.davemorrissey.labs.subscaleview.R.id.icon
                        }
                    } else {
                        missingId = R.id.divider
                    }
                } else {
                    missingId = R.id.arrow
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            SettingsType.VALUE_BUTTON.ordinal -> {
                val clickHandler = ClickHandler(this, 2)
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_value_button, parent, false)
                // Same scheme as the button row but without an icon: a missing title keeps the
                // starting ID, and missingId moves to value only once title is found.
                var missingId = com.davemorrissey.labs.subscaleview.R.id.title
                if (ViewBindings.findChildViewById<View>(view, R.id.arrow) as ImageView? != null) {
                    val layout = view as RelativeLayout
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        val title = ViewBindings.findChildViewById<View>(view, com.davemorrissey.labs.subscaleview.R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.value
                            val value = ViewBindings.findChildViewById<View>(view, R.id.value) as TextView?
                            if (value != null) {
                                val binding = ItemSettingsValueButtonBinding.bind(layout)
                                return SettingRowHolder(binding, clickHandler, '\u0000')
                            }
                        }
                    } else {
                        missingId = R.id.divider
                    }
                } else {
                    missingId = R.id.arrow
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Local switch rows have their icon, thumb and track tinted here at creation, from the
            // event's primary color.
            SettingsType.SWITCH_LOCAL.ordinal -> {
                val binding = ErrorStateBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_settings_switch, parent, false)
                )
                val holder = EmptyItemHolder(binding, 1)
                val iconColor = EventHelper.getPrimaryColorStateList()
                (binding.icon as ImageView).imageTintList = iconColor

                // Build color state lists for the switch
                val thumbStates = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                val root: View = binding.container as RelativeLayout
                val colors = intArrayOf(
                    EventHelper.getPrimaryColor(),
                    MaterialColors.getColor(root, R.attr.colorOnBackground)
                )
                // ColorStateList picks the first matching state set, so checked switches get the
                // primary color and all others get colorOnBackground, resolved from the root's
                // theme.
                val thumbColor = ColorStateList(thumbStates, colors)
                val switchView: SwitchCompat = binding.switchView as SwitchMaterial
                switchView.thumbTintList = thumbColor

                val trackStates = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                // The checked track is the primary color with alpha 130 out of 255, about half
                // opaque; the unchecked track uses a fixed color resource.
                val alphaColor = ColorUtils.setAlphaComponent(EventHelper.getPrimaryColor(), 130)
                val track = intArrayOf(
                    alphaColor,
                    root.context.getColor(R.color.color_on_background_12)
                )
                val trackColor = ColorStateList(trackStates, track)
                switchView.trackTintList = trackColor
                // The holder is the value of this when branch and so becomes the function's
                // result.
                holder
            }

            // Notification rows get SwitchRowHolder; every other type that reaches else gets
            // SwitchItemHolder, each with its own ToggleHandler bound to this adapter.
            SettingsType.SWITCH_NOTIFICATION.ordinal -> SwitchRowHolder(
                ErrorStateBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_settings_switch, parent, false)
                ), ToggleHandler(this, 0)
            )

            else -> SwitchItemHolder(
                ErrorStateBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_settings_switch, parent, false)
                ), ToggleHandler(this, 1)
            )
        }
    }

    companion object {
        /**
         * Kept in the companion object because it is passed to the ListAdapter superclass
         * constructor before any instance members exist; every adapter instance shares it.
         */
        val DIFF_CALLBACK = ItemDiffCallback(18) as DiffUtil.ItemCallback<ListItem>
    }
}
