/*
 * Renders the events list's empty state as a ListAdapter of EventsPlaceholder values. The caller
 * submits a list holding the placeholder to show, or an empty list for none. Each bind fills the
 * title, text and button label for that value and wires the button to the matching callback. The
 * close button's visibility depends on both the dialog flag and whether a close callback exists.
 */
package eventfilter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.ItemEventsPlaceholderBinding

/**
 * Shows the events placeholder (at most one): NO_EVENTS with a button that calls [onUpdateClick],
 * NO_RESULTS with a button that calls [onClearFiltersClick]. In a dialog ([isInDialog]) the
 * placeholder also gets a close button when [onCloseClick] is given.
 */
class PlaceholderAdapter(
    private val isInDialog: Boolean,
    private val onUpdateClick: () -> Unit,
    private val onCloseClick: (() -> Unit)?,
    private val onClearFiltersClick: () -> Unit,
) : ListAdapter<EventsPlaceholder, PlaceholderAdapter.PlaceholderViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder =
        PlaceholderViewHolder(ItemEventsPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        val binding = holder.binding
        when (getItem(position)) {
            EventsPlaceholder.NO_EVENTS -> {
                binding.placeholderTitle.setText(R.string.events_placeholder_no_events_title)
                binding.placeholderText.setText(R.string.events_placeholder_no_events_text)
                binding.placeholderButton.setText(R.string.events_placeholder_update)
                // Listeners are set on every bind because a recycled holder may have shown the
                // other placeholder and still carry its click.
                binding.placeholderButton.setOnClickListener { onUpdateClick() }
            }
            EventsPlaceholder.NO_RESULTS -> {
                binding.placeholderTitle.setText(R.string.events_placeholder_no_results_title)
                binding.placeholderText.setText(R.string.events_placeholder_no_results_text)
                binding.placeholderButton.setText(R.string.events_placeholder_clear_filters)
                binding.placeholderButton.setOnClickListener { onClearFiltersClick() }
            }
        }
        // The callback is read once into a local, so the visibility check and the click use the
        // same nullable value.
        val close = onCloseClick
        // The close button is hidden outside dialogs and also when no callback was given; for
        // example, isInDialog true with a null onCloseClick still hides it.
        binding.placeholderClose.isVisible = isInDialog && close != null
        // The listener is set even when the button is hidden; with a null callback a click does
        // nothing.
        binding.placeholderClose.setOnClickListener { close?.invoke() }
    }

    class PlaceholderViewHolder(val binding: ItemEventsPlaceholderBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        /**
         * Enum values are compared by identity, so switching between NO_EVENTS and NO_RESULTS is
         * treated as a different item, not as a changed one.
         */
        val DIFF = object : DiffUtil.ItemCallback<EventsPlaceholder>() {
            override fun areItemsTheSame(oldItem: EventsPlaceholder, newItem: EventsPlaceholder) = oldItem == newItem

            override fun areContentsTheSame(oldItem: EventsPlaceholder, newItem: EventsPlaceholder) = oldItem == newItem
        }
    }
}
