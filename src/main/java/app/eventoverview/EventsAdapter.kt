/*
 * Lists events in a RecyclerView: each row is inflated from one layout, EventViewHolder.bind fills
 * in the name, date range and place, and a click listener set on each bind hands that row's event
 * to onEventClick. DIFF matches rows by id and rebinds a row only when its event no longer equals
 * the new one.
 */
package app.eventoverview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventsListEventBinding

/**
 * The events of the events list: name, dates and place. A tap on an event hands it to
 * [onEventClick].
 */
class EventsAdapter(
    private val onEventClick: (Event) -> Unit,
) : ListAdapter<Event, EventsAdapter.EventViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder =
        EventViewHolder(ItemEventsListEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = getItem(position)
        holder.bind(event)
        // The listener is set on each bind so that a reused row reports the event it shows now.
        holder.itemView.setOnClickListener { onEventClick(event) }
    }

    class EventViewHolder(private val binding: ItemEventsListEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(event: Event) {
            binding.eventName.text = event.name
            // Missing dates are dropped and equal formatted dates are merged, so a one-day event
            // shows one date, a range shows both, and no dates hide the line.
            val dates = listOfNotNull(event.dateFrom, event.dateTo)
                .map { it.format(DATE_FORMAT) }
                .distinct()
                .joinToString(" – ")
            binding.eventDate.text = dates
            binding.eventDate.isVisible = dates.isNotEmpty()
            // Either part may be null; with neither, place is empty and the line is hidden.
            val place = listOfNotNull(event.city, event.country?.code).joinToString(", ")
            binding.eventLocation.text = place
            binding.eventLocation.isVisible = place.isNotEmpty()
        }
    }

    private companion object {
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

        val DIFF = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
        }
    }
}
