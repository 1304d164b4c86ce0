/*
 * Builds the event filter list, where each EventFilterItem pairs an EventFilterKey with its
 * current value and the key's ordinal picks the layout and holder. Holder creation inflates the
 * section's layout, looks up each required child by ID, and wraps the children in a binding and
 * holder along with FilterAdapterCallback instances built around this adapter. Binding casts the
 * item's value to the type its holder expects and pushes it into the views. Old listeners are
 * cleared or replaced first, so a recycled holder stops reacting to its previous item. A section
 * is open when its key is in expandedKeys or its value is non-null.
 */
package eventfilter

import app.lambda2.MultiCaseFunction
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callbacks.IndexedCallback
import clickhandlers.HolderClickListener
import com.google.android.material.slider.RangeSlider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.kennedymarssomeren.R
import countrydata.CountryRecord
import app.countrylist.ItemDiffCallback as FilterDiffCallback
import filterholders.CountryClickListener
import filterholders.CountryHolder
import filterholders.DateRangeHolder
import filterholders.DateTextWatcher
import filterholders.DistanceChangeListener
import filterholders.DistanceHolder
import filterholders.DistanceTouchListener
import filterholders.SectionHolder
import filterholders.StateHolder
import filtermodel.DateFilter
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.max
import kotlin.math.min
import layoutbindings.DateRangeBinding
import layoutbindings.DistanceBinding
import listbindings.SectionBinding
import app.profile.ClickDispatcher as IndexedClickListener
import listeners.IndexedTransform
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import textutils.observeTextChanges
import themeutils.ColorHelper
import viewbindings.CountryBinding
import viewbindings.SwitchBinding

/**
 * Shows one section per EventFilterKey. A key's ordinal is also its view type, so each key gets
 * its own layout and holder. items are the keys the app offers (its config's filter).
 */
class FilterAdapter(
    val fragmentManager: FragmentManager,
    val supportedSports: List<Sport>,
    val items: List<EventFilterKey>,
    val callback: (DateFilter) -> Unit
) : ListAdapter<EventFilterItem<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Always true here; FilterListener reads it to decide whether a COUNTRY item goes into the
     * list.
     */
    val countryEnabled = true
    /**
     * FilterListener replaces this with each incoming DateFilter, just before it submits the new
     * list.
     */
    var currentFilter = DateFilter()
    /**
     * Keys whose sections stay open even without a value; FilterListener fills it once, on the
     * first list, with every key that already had a value.
     */
    val expandedKeys = ArrayList<EventFilterKey>()
    /**
     * One callback instance shared by the sport holder and the date range holder.
     */
    val onExpanded = FilterAdapterCallback(this, 6)

    /**
     * Because the view type is the enum ordinal, onCreateViewHolder has to match on the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).key.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // DATE, and any ordinal not listed here, falls through to the date range holder.
        return when (viewType) {
            EventFilterKey.SPORT.ordinal -> createSportHolder(parent)
            EventFilterKey.COUNTRY.ordinal -> createCountryHolder(parent)
            EventFilterKey.DISTANCE.ordinal -> createDistanceHolder(parent)
            EventFilterKey.STATE.ordinal -> createStateHolder(parent)
            else -> createDateRangeHolder(parent)
        }
    }

    // Each holder binds its inflated layout's views and throws when a required one is missing
    private fun createSportHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val onSportsChanged = FilterAdapterCallback(this, 0)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_sport, parent, false)
        // missingId always names the view being looked up, so a null lookup leaves the exception
        // below reporting that view; for example, if the icon is found but the header is not, the
        // message names sportHeader.
        var missingId = R.id.plusMinusIcon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.plusMinusIcon)
        if (icon != null) {
            val root = view as LinearLayout
            missingId = R.id.sportHeader
            val header = ViewBindings.findChildViewById<LinearLayout>(view, R.id.sportHeader)
            if (header != null) {
                missingId = R.id.sportRecycler
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.sportRecycler)
                if (recycler != null) {
                    // The root LinearLayout fills two slots of the binding.
                    val binding = SectionBinding(root, icon, root, header, recycler, 4)
                    return SectionHolder(binding, supportedSports, onExpanded, onSportsChanged)
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createCountryHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val onCountryChanged = FilterAdapterCallback(this, 1)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_country, parent, false)
        var missingId = R.id.clear_icon_image_view
        val clearIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.clear_icon_image_view)
        if (clearIcon != null) {
            missingId = R.id.countryHeader
            // The header has to exist but is not kept; only its presence is checked.
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.countryHeader) != null) {
                missingId = R.id.editText
                val editText = ViewBindings.findChildViewById<EditText>(view, R.id.editText)
                if (editText != null) {
                    missingId = R.id.iconImageView
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView)
                    if (icon != null) {
                        missingId = R.id.inputContainer
                        val container = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.inputContainer)
                        if (container != null) {
                            val root = view as LinearLayout
                            val binding = CountryBinding(root, clearIcon, editText, icon, container, root)
                            return CountryHolder(binding, onCountryChanged)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createStateHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val onStateChanged = FilterAdapterCallback(this, 3)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_race_state, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root is itself the SwitchItem, so it fills both view slots of the binding.
        val item = view as SwitchItem
        val binding = SwitchBinding(item, item, 0)
        return StateHolder(binding, onStateChanged)
    }

    private fun createDistanceHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val onDistanceChanged = FilterAdapterCallback(this, 2)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_distance, parent, false)
        var missingId = R.id.distanceHeader
        // As with the country header, the distance header is only checked for presence, and the
        // root LinearLayout is used in its place.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.distanceHeader) != null) {
            val root = view as LinearLayout
            missingId = R.id.slider
            val slider = ViewBindings.findChildViewById<RangeSlider>(view, R.id.slider)
            if (slider != null) {
                missingId = R.id.valueTextView
                val valueText = ViewBindings.findChildViewById<TextView>(view, R.id.valueTextView)
                if (valueText != null) {
                    val binding = DistanceBinding(root, root, slider, valueText, 6)
                    return DistanceHolder(binding, onDistanceChanged)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createDateRangeHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val onRangeChanged = FilterAdapterCallback(this, 4)
        val onPickerChanged = FilterAdapterCallback(this, 5)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_date_range, parent, false)
        var missingId = R.id.clear_icon_image_view
        val clearIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.clear_icon_image_view)
        if (clearIcon != null) {
            missingId = R.id.customRangeContainer
            val customRange = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.customRangeContainer)
            if (customRange != null) {
                missingId = R.id.dateContent
                val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dateContent)
                if (content != null) {
                    missingId = R.id.dateHeader
                    val header = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dateHeader)
                    if (header != null) {
                        missingId = R.id.dateText
                        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.dateText)
                        if (dateText != null) {
                            missingId = R.id.iconImageView
                            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView)
                            if (icon != null) {
                                missingId = R.id.plusMinusIcon
                                val plusMinusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.plusMinusIcon)
                                if (plusMinusIcon != null) {
                                    missingId = R.id.rangeRecycler
                                    val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rangeRecycler)
                                    if (recycler != null) {
                                        val root = view as LinearLayout
                                        val binding = DateRangeBinding(
                                            root, clearIcon, customRange, content, header, dateText, icon,
                                            plusMinusIcon, recycler, root
                                        )
                                        // onExpanded here is the same instance the sport holder
                                        // receives.
                                        return DateRangeHolder(binding, onRangeChanged, onExpanded, onPickerChanged)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is SectionHolder -> with(holder) {
                @Suppress("UNCHECKED_CAST")
                item as EventFilterItem<List<Sport>>
                // A section opens when its key was expanded or it holds a value, so even a
                // non-null empty sports list counts as open.
                val isExpanded = item.key in expandedKeys || item.value != null
                (binding.contentView as RecyclerView).visibility = if (isExpanded) View.VISIBLE else View.GONE
                (binding.iconView as ImageView).setImageResource(if (isExpanded) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                (binding.headerView as LinearLayout).setOnClickListener(IndexedClickListener(6, holder, item))
                // A null value means no sports are chosen, so every row starts unchecked.
                val selectedSports = item.value ?: emptyList()
                // Sport.UNKNOWN never becomes a row; each other supported sport is marked selected
                // when it appears in the filter's list.
                val list = sports.filter { it != Sport.UNKNOWN }
                    .map { sport ->
                        SportItem(sport, sport in selectedSports)
                    }
                // The diff is taken before dataList is cleared and refilled, and dispatched only
                // afterwards, so the nested adapter's data already matches the new list when the
                // change events arrive.
                val sportResult = DiffUtil.calculateDiff(ItemsDiffCallback(adapter, list, 1))
                adapter.dataList.clear()
                adapter.dataList.addAll(list)
                sportResult.dispatchUpdatesTo(adapter)
            }

            is DateRangeHolder -> with(holder) {
                @Suppress("UNCHECKED_CAST")
                item as EventFilterItem<DateRange>
                val range = item.value
                // A null range counts as not preset.
                val isPreset = range?.isPreset ?: false

                val isExpanded = item.key in expandedKeys || item.value != null
                (binding.contentView as LinearLayout).visibility = if (isExpanded) View.VISIBLE else View.GONE
                (binding.plusMinusView as ImageView).setImageResource(if (isExpanded) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                (binding.headerView as LinearLayout).setOnClickListener(IndexedClickListener(4, holder, item))

                // A preset range is not passed to the custom picker, so the picker opens with no
                // preselection; for a null range both passed ends are null as well.
                val picker = if (isPreset) {
                    holder.createPicker(null, null)
                } else {
                    holder.createPicker(range?.start, range?.end)
                }

                // The quarters of the current year, in UTC
                val yearStart = LocalDate.now().withMonth(1).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC)
                // Each range ends one second before the next quarter's first instant, and the last
                // ends one second before the next year begins, so the four ranges cover the year
                // without overlap; all are flagged as presets.
                val presets = listOf(
                    DateRange(yearStart, yearStart.withMonth(4).minusSeconds(1L), true),
                    DateRange(yearStart.withMonth(4), yearStart.withMonth(7).minusSeconds(1L), true),
                    DateRange(yearStart.withMonth(7), yearStart.withMonth(10).minusSeconds(1L), true),
                    DateRange(yearStart.withMonth(10), yearStart.plusYears(1L).withMonth(1).minusSeconds(1L), true)
                )
                // The current range, preset or custom, becomes the adapter's selected value before
                // the preset rows are diffed and replaced in the same order as the sports list
                // above.
                with(presetAdapter) {
                    selected = range
                    val presetResult = DiffUtil.calculateDiff(ItemsDiffCallback(this, presets, 0))
                    items.clear()
                    items.addAll(presets)
                    presetResult.dispatchUpdatesTo(this)
                }

                (binding.customRangeView as ConstraintLayout).setOnClickListener(IndexedClickListener(5, holder, picker))

                val clearIcon = binding.clearIcon
                val dateIcon = binding.iconView as ImageView
                val dateText = binding.dateText
                if (!isPreset) {
                    // With both ends set, the text is the start, the localized till word, and the
                    // end; with one end null, only the other appears, because null ends are
                    // dropped before joining; a null range shows the placeholder.
                    val dateString = when (range) {
                        null -> dateText.context.getString(R.string.event_filter_date_range_custom_range_placeholder)
                        else -> listOfNotNull(range.start, range.end)
                            .joinToString(
                                separator = " ${dateText.context.getString(R.string.date_range_till)} ",
                                transform = IndexedTransform(16)
                            )
                    }
                    (dateText.getTag(R.id.dateText) as android.text.TextWatcher?)?.let(dateText::removeTextChangedListener)
                    // The previous watcher, kept in the view's tag under R.id.dateText, is
                    // detached before this assignment, so the new text is not reported as an edit.
                    dateText.text = dateString

                    val dateWatcher = DateTextWatcher(0, holder)
                    // The new watcher is stored in the tag before it is attached, so the next bind
                    // can find it and remove it.
                    dateText.setTag(R.id.dateText, dateWatcher)
                    dateText.addTextChangedListener(dateWatcher)
                    // While a range is set, the date icon gives way to the clear icon shown below;
                    // the two use opposite checks on item.value.
                    dateIcon.visibility = if (item.value != null) View.INVISIBLE else View.VISIBLE

                    clearIcon.imageTintList = ColorStateList.valueOf(
                        ColorHelper.getColorById(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, clearIcon)
                    )
                    clearIcon.setOnClickListener(HolderClickListener(8, holder))
                    clearIcon.visibility = if (item.value != null) View.VISIBLE else View.GONE
                } else {
                    // For a preset range the custom field falls back to its placeholder, and the
                    // clear icon is hidden.
                    dateText.setText(R.string.event_filter_date_range_custom_range_placeholder)
                    dateIcon.visibility = View.VISIBLE
                    clearIcon.visibility = View.GONE
                }
            }

            is CountryHolder -> with(holder) {
                @Suppress("UNCHECKED_CAST")
                item as EventFilterItem<CountryRecord>

                val input = binding.editView as EditText
                input.setOnClickListener(CountryClickListener(holder, 0))
                // The filter's own text is not taken as typed: the earlier watcher goes before it is set.
                (input.getTag(R.id.editText) as android.text.TextWatcher?)?.let(input::removeTextChangedListener)
                // A null country becomes empty text.
                input.setText(item.value?.name() ?: "")
                input.observeTextChanges(IndexedCallback(14, holder))

                (binding.iconView as ImageView).visibility = if (item.value == null) View.VISIBLE else View.GONE
                // The clear icon is tinted with colorPrimary; it and the icon above take opposite
                // visibilities on item.value, so only one of them shows.
                binding.clearIcon.imageTintList = ColorStateList.valueOf(
                    ColorHelper.getColorById(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, binding.clearIcon)
                )
                binding.clearIcon.setOnClickListener(CountryClickListener(holder, 1))
                binding.clearIcon.visibility = if (item.value != null) View.VISIBLE else View.GONE
            }

            is DistanceHolder -> with(holder) {
                @Suppress("UNCHECKED_CAST")
                item as EventFilterItem<List<Int>>

                val slider = binding.sliderView as RangeSlider
                with(slider) {
                    // Listeners from an earlier bind are dropped, so a recycled holder does not
                    // stack them and the values assignment below cannot reach stale ones.
                    clearOnChangeListeners()
                    clearOnSliderTouchListeners()

                    // A null or empty list counts as unbound and gets the colorOnBackground thumb
                    // tint instead of colorPrimary.
                    val bound = !item.value.isNullOrEmpty()
                    val color = if (bound) {
                        ColorHelper.getColorById(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, slider)
                    } else {
                        ColorHelper.getColorById(R.attr.colorOnBackground, slider)
                    }
                    thumbTintList = ColorStateList.valueOf(color)

                    // Declare range slider specifications
                    valueFrom = 1f
                    // The bounds are set before the clamping below reads valueFrom and valueTo.
                    valueTo = 200f

                    // Listener for value changes
                    addOnChangeListener(DistanceChangeListener(holder, slider))

                    // Listener for when the user starts and stops touching the slider
                    addOnSliderTouchListener(DistanceTouchListener(holder))

                    // Missing ends default to the full span, so a null or empty value yields
                    // values of 1 and 200.
                    val from = item.value?.firstOrNull()?.toFloat() ?: valueFrom
                    var end = item.value?.lastOrNull()?.toFloat() ?: valueTo
                    // start keeps from while it lies between 1 and end; when the pair is reversed
                    // but from is within range, start becomes end minus 5, never below 1;
                    // otherwise it is 1. For example, [30, 10] gives from 30 and end 10, so start
                    // is max(1, 5) = 5.
                    val start = if (valueFrom <= from && from <= end) {
                        from
                    } else if (end <= from && from <= valueTo) {
                        max(valueFrom, end - 5)
                    } else {
                        valueFrom
                    }
                    // end is corrected only when the pair is reversed or end exceeds 200. A
                    // reversed pair gets from plus 5, capped at 200; anything else gets 200.
                    // Continuing the example, [30, 10] becomes [5, 35], while [50, 250] becomes
                    // [50, 200].
                    if (!(from <= end) || !(end <= valueTo)) {
                        end = if (valueFrom <= end && end <= from) min(valueTo, from + 5) else valueTo
                    }
                    values = listOf(start, end)
                }
            }

            is StateHolder -> with(holder) {
                @Suppress("UNCHECKED_CAST")
                item as EventFilterItem<List<RaceState>>

                val value = item.value
                // The switch is on only for a list that is exactly [AFTER]; null, empty, or a list
                // that also holds other states leaves it off.
                val isChecked = value?.size == 1 && value.contains(RaceState.AFTER)
                with(binding.switchItem) {
                    // The listener is removed while isChecked is restored, so the bind does not
                    // call back into the holder, and it is reattached afterwards.
                    setOnCheckedChangeListener(null)
                    (binding.switchView as SwitchMaterial).isChecked = isChecked
                    setOnCheckedChangeListener { _, checked -> MultiCaseFunction(4, holder).invoke(null, checked) }
                }
            }
        }
    }

    companion object {
        /**
         * One item callback shared by every adapter instance, cast to this adapter's item type;
         * ListAdapter uses it to diff each submitted list off the main thread.
         */
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = FilterDiffCallback(3) as DiffUtil.ItemCallback<EventFilterItem<*>>
    }
}
