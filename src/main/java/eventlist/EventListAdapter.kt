package eventlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.eventoverview.EventsAdapter
import eventdetail.EventDetailAdapter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventsListEventBinding

/**
 * The events map's list: a row per event (name, dates, place); a tap goes to onEventClick, a long
 * press to onToggleFavorite. With [loadsMore], binding the last row asks onLoadMore for the next
 * page.
 */
class EventListAdapter(
    private val loadsMore: Boolean,
    private val onEventClick: (Event) -> Unit,
    private val onToggleFavorite: (Event) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<Event, EventsAdapter.EventViewHolder>(EventDetailAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventsAdapter.EventViewHolder(ItemEventsListEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EventsAdapter.EventViewHolder, position: Int) {
        val event = getItem(position)
        holder.bind(event)
        holder.itemView.setOnClickListener { onEventClick(event) }
        holder.itemView.setOnLongClickListener { onToggleFavorite(event); true }
        if (loadsMore && position == itemCount - 1) onLoadMore()
    }
}
