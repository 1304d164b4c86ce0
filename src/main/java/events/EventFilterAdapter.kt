/*
 * Builds one RecyclerView from four runs of positions computed on the fly: an optional search
 * header, the fixed presets, the submitted events and an optional end row. getItemViewType and
 * onBindViewHolder both derive a position's run and index from headerCount and the list sizes, so
 * those counts must agree between them. submitEvents and setFilter replace state and redraw the
 * whole list, while setLastItemVisible adds or drops only the end row. The end row reuses the
 * preset layout and is told apart at bind time by its view type.
 */
package events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import eventfilter.EventFilter
import app.eventoverview.EventsAdapter
import nu.veldezo.event_core.data.model.DefaultPreset
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.StatusPreset
import nu.veldezo.event_core.databinding.ItemEventFilterPresetBinding
import nu.veldezo.event_core.databinding.ItemEventSearchHeaderBinding
import nu.veldezo.event_core.databinding.ItemEventsListEventBinding

/**
 * The search screen's list: a search header (when [isSearchEnabled]) whose buttons call
 * [onSearchClick] and [onClearSearchClick], then one row per filter preset; a tap on a preset hands
 * its filter to [onFilterSelected], and the chosen filter's row shows as selected. The events found
 * ([submitEvents]) follow the presets, a tapped one goes to [onEventClick]. The end-of-list row shows
 * once the list's bottom is visible.
 */
class EventFilterAdapter(
    private val isSearchEnabled: Boolean,
    private val onSearchClick: () -> Unit,
    private val onClearSearchClick: () -> Unit,
    private val onFilterSelected: (EventFilter?) -> Unit,
    private val onEventClick: (Event) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The presets are read once at construction; every position after them is shifted by this
    // list's size.
    private val presets: List<EventFilterPreset> = EventFilterPreset.all()
    // This flag decides whether the end row is counted in getItemCount; only setLastItemVisible
    // changes it.
    private var lastItemVisible = false
    private var events: List<Event> = emptyList()
    // This is the selected filter; null stands for the default preset.
    private var filter: EventFilter? = null

    fun submitEvents(events: List<Event>) {
        this.events = events
        notifyDataSetChanged()
    }

    fun setFilter(filter: EventFilter?) {
        this.filter = filter
        notifyDataSetChanged()
    }

    private val headerCount get() = if (isSearchEnabled) 1 else 0

    fun setLastItemVisible(visible: Boolean) {
        // Returning early on no change keeps the end row from being inserted or removed twice,
        // which would put RecyclerView's count out of step.
        if (visible == lastItemVisible) return
        lastItemVisible = visible
        // itemCount already reflects the new flag. For example, with 1 header, 4 presets and 3
        // events, turning the row on inserts it at 8 (itemCount 9 minus 1), and turning it off
        // removes position 8 (the new itemCount).
        if (visible) notifyItemInserted(itemCount - 1) else notifyItemRemoved(itemCount)
    }

    override fun getItemCount(): Int = headerCount + presets.size + events.size + if (lastItemVisible) 1 else 0

    // Runs are checked in order. For example, with a header and 4 presets, positions 1 to 4 are
    // presets and position 5 is the first event.
    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> TYPE_HEADER
        position < headerCount + presets.size -> TYPE_PRESET
        position < headerCount + presets.size + events.size -> TYPE_EVENT
        else -> TYPE_END
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_PRESET and TYPE_END both fall through to the last branch and share
        // PresetViewHolder.
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ItemEventSearchHeaderBinding.inflate(inflater, parent, false))
        } else if (viewType == TYPE_EVENT) {
            EventsAdapter.EventViewHolder(ItemEventsListEventBinding.inflate(inflater, parent, false))
        } else {
            PresetViewHolder(ItemEventFilterPresetBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.searchButton.setOnClickListener { onSearchClick() }
                holder.binding.clearSearchButton.setOnClickListener { onClearSearchClick() }
            }
            is EventsAdapter.EventViewHolder -> {
                // The event's index is found by subtracting the header and preset rows that come
                // before the events.
                val event = events[position - headerCount - presets.size]
                holder.bind(event)
                holder.itemView.setOnClickListener { onEventClick(event) }
            }
            is PresetViewHolder -> {
                val label = holder.binding.presetLabel
                // The end row is also a PresetViewHolder, so its type is checked before presets is
                // indexed, since its position lies past the presets list.
                if (getItemViewType(position) == TYPE_END) {
                    label.setText(R.string.event_search_end_of_list)
                    // The click is cleared because a recycled preset holder would otherwise keep
                    // its old filter listener.
                    label.setOnClickListener(null)
                    return
                }
                val preset = presets[position - headerCount]
                // A StatusPreset's label is chosen by its state's enum name, and any state other
                // than BEFORE or DURING reads as after. Every other preset is labelled as all.
                label.text = when (preset) {
                    is StatusPreset -> label.context.getString(
                        when (preset.state.name) {
                            "BEFORE" -> R.string.event_search_preset_before
                            "DURING" -> R.string.event_search_preset_during
                            else -> R.string.event_search_preset_after
                        }
                    )
                    else -> label.context.getString(R.string.event_search_preset_all)
                }
                label.isVisible = true
                // DefaultPreset maps to null, so it is selected exactly when no filter is set; any
                // other preset is selected when its filter equals the current one.
                label.isSelected = (if (preset == DefaultPreset) null else preset.filter) == filter
                // A tap hands on the same value used for selection, so tapping the default preset
                // passes null.
                label.setOnClickListener { onFilterSelected(if (preset == DefaultPreset) null else preset.filter) }
            }
        }
    }

    class HeaderViewHolder(val binding: ItemEventSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class PresetViewHolder(val binding: ItemEventFilterPresetBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PRESET = 1
        const val TYPE_END = 2
        const val TYPE_EVENT = 3
    }
}
