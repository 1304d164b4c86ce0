/*
 * Turns each FilterOption into one of three row kinds by its type. The selection map holds the
 * chosen value for each filter key. Rows read it on every bind, so recycled rows redraw their
 * choice, and they write to it through choose. select replaces the whole map and rebinds
 * everything. Chip taps, toggle flips and slider releases all go through choose, which updates the
 * map before reporting to onSelectionChanged.
 */
package filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventHelper
import com.google.android.material.chip.Chip
import com.google.android.material.slider.RangeSlider
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.databinding.ItemFilterRangeSliderBinding
import nu.veldezo.event_core.databinding.ItemFilterTextPickerBinding
import nu.veldezo.event_core.databinding.ItemFilterToggleBinding

/**
 * The filters of the ranking filter sheet, one row per FilterOption by its type: a text picker shows
 * one chip per option, a range slider two thumbs from minValue to maxValue, a toggle a switch.
 * onSelectionChanged gets the value chosen for the filter (the option key, "min-max" for a range,
 * "true" for a toggle that is on) or null when the choice is cleared; onSliderMoved gets the range
 * while a thumb is being dragged, before it is released. The rows keep the choices made in them;
 * select puts others in their place (the sheet's opening values, its reset).
 */
class FilterOptionAdapter(
    val onSelectionChanged: (FilterOption, String?) -> Unit,
    val onSliderMoved: (FilterOption, String) -> Unit,
) : ListAdapter<FilterOption, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /** The choices made in the rows, by filter key. */
    private val selection = HashMap<String, String>()

    /**
     * The view type is the FilterType ordinal, and onCreateViewHolder maps it back through
     * entries, so both depend on the same enum order.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This when is exhaustive over FilterType, so a new type will not compile until a holder
        // exists for it.
        return when (FilterType.entries[viewType]) {
            FilterType.TEXT_PICKER -> TextPickerHolder(ItemFilterTextPickerBinding.inflate(inflater, parent, false))
            FilterType.RANGE_SLIDER -> RangeSliderHolder(ItemFilterRangeSliderBinding.inflate(inflater, parent, false))
            FilterType.TOGGLE -> ToggleHolder(ItemFilterToggleBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = getItem(position)
        when (holder) {
            is TextPickerHolder -> holder.bind(option)
            is RangeSliderHolder -> holder.bind(option)
            is ToggleHolder -> holder.bind(option)
        }
    }

    /** Shows the chosen values (the sheet's selection, by filter key) when they differ from the rows' own. */
    fun select(chosen: Map<String, String>) {
        // Map equality compares contents, e.g. {"gender" to "f"} against a selection holding
        // exactly that returns at once with no rebind.
        if (chosen == selection) return
        selection.clear()
        selection.putAll(chosen)
        // Any row may depend on any key, so all rows are rebound rather than diffed.
        notifyDataSetChanged()
    }

    private fun choose(option: FilterOption, value: String?) {
        // A null value removes the key, so the row reads as unchosen on its next bind. The map
        // changes before the callback, so a rebind the callback triggers already sees the new
        // value.
        if (value == null) selection.remove(option.key) else selection[option.key] = value
        onSelectionChanged(option, value)
    }

    inner class TextPickerHolder(val binding: ItemFilterTextPickerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: FilterOption) {
            binding.title.text = option.name
            val chosen = selection[option.key]
            // Shows the chosen option's name, or the placeholder (empty when that is null) when no
            // option key matches.
            binding.value.text = option.options.firstOrNull { it.key == chosen }?.name ?: option.placeholder.orEmpty()
            // The listener is cleared first, so rebuilding and checking chips during bind does not
            // call choose.
            binding.chips.setOnCheckedStateChangeListener(null)
            binding.chips.removeAllViews()
            for (textOption in option.options) {
                val chip = Chip(binding.root.context)
                // The group reports checked chips by view id, so each chip needs a fresh id, and
                // the tag keeps the option key to map that id back.
                chip.id = View.generateViewId()
                chip.text = textOption.name
                chip.isCheckable = true
                chip.isChecked = textOption.key == chosen
                chip.chipStrokeColor = EventHelper.getPrimaryColorStateList()
                chip.tag = textOption.key
                binding.chips.addView(chip)
            }
            // Only the first checked id is used. Unchecking every chip gives a null key, which
            // clears the filter.
            binding.chips.setOnCheckedStateChangeListener { group, checkedIds ->
                val key = checkedIds.firstOrNull()?.let { group.findViewById<Chip>(it)?.tag as String? }
                binding.value.text = option.options.firstOrNull { it.key == key }?.name ?: option.placeholder.orEmpty()
                choose(option, key)
            }
        }
    }

    inner class RangeSliderHolder(val binding: ItemFilterRangeSliderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: FilterOption) {
            binding.title.text = option.name
            // Missing bounds fall back to 0 and 100. max is raised to at least min + 1 so the
            // range is never empty, e.g. 18 and 18 become 18 to 19.
            val min = (option.minValue ?: 0.0).toFloat()
            val max = (option.maxValue ?: 100.0).toFloat().coerceAtLeast(min + 1f)
            val slider = binding.slider
            // Old listeners are dropped before setting bounds and values, so those changes do not
            // reach callbacks tied to a previously bound option.
            slider.clearOnChangeListeners()
            slider.clearOnSliderTouchListeners()
            slider.valueFrom = min
            slider.valueTo = max
            // The stored "min-max" text is split back into numbers. Anything other than exactly
            // two numbers falls back to the full range, and values are clamped, e.g. "10-200" on 0
            // to 100 gives 10 and 100.
            val chosen = selection[option.key]?.split("-")?.mapNotNull { it.toFloatOrNull() }
            slider.values = if (chosen != null && chosen.size == 2) {
                listOf(chosen[0].coerceIn(min, max), chosen[1].coerceIn(min, max))
            } else {
                listOf(min, max)
            }
            slider.trackActiveTintList = EventHelper.getPrimaryColorStateList()
            slider.thumbTintList = EventHelper.getPrimaryColorStateList()
            showRange(slider)
            // Every change relabels the row, but only user drags reach onSliderMoved, so values
            // set in code are not reported.
            slider.addOnChangeListener { changed, _, fromUser ->
                showRange(changed)
                if (fromUser) onSliderMoved(option, range(changed))
            }
            slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(changed: RangeSlider) {}

                override fun onStopTrackingTouch(changed: RangeSlider) {
                    // The whole range counts as no age filter.
                    val all = changed.values[0] <= changed.valueFrom && changed.values[1] >= changed.valueTo
                    choose(option, if (all) null else range(changed))
                }
            })
        }

        /**
         * Values are truncated to whole numbers, so thumbs at 17.6 and 40.2 give "17-40".
         */
        private fun range(slider: RangeSlider): String = "${slider.values[0].toInt()}-${slider.values[1].toInt()}"

        private fun showRange(slider: RangeSlider) {
            binding.value.text = binding.root.context.getString(
                R.string.ranking_filter_age_range, slider.values[0].toInt(), slider.values[1].toInt()
            )
        }
    }

    inner class ToggleHolder(val binding: ItemFilterToggleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: FilterOption) {
            // The listener is removed before isChecked is restored, so bind does not call choose.
            binding.toggle.setOnCheckedChangeListener(null)
            binding.toggle.text = option.name
            // Only the exact text "true" counts as on; switching off removes the key rather than
            // storing "false".
            binding.toggle.isChecked = selection[option.key] == "true"
            binding.toggle.setOnCheckedChangeListener { _, checked -> choose(option, if (checked) "true" else null) }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterOption>() {
            // Rows are matched by filter key, and a changed option under the same key rebinds that
            // row.
            override fun areItemsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean = oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean = oldItem == newItem
        }
    }
}
