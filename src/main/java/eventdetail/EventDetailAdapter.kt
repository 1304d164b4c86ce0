/*
 * Lists Event rows through a ListAdapter, reusing the events overview's EventViewHolder and row
 * layout so each row binds exactly as it does there. The diff callback handed in decides how list
 * updates animate, and DIFF_CALLBACK below is the one that EventListAdapter also uses.
 */
package eventdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.eventoverview.EventsAdapter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventsListEventBinding

/** The event detail sheet's related events, each as a row of the events list (name, dates, place). */
class EventDetailAdapter(diffCallback: DiffUtil.ItemCallback<Event>) :
    ListAdapter<Event, EventsAdapter.EventViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventsAdapter.EventViewHolder(ItemEventsListEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EventsAdapter.EventViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        // Rows match by id, so an event whose fields change is rebound in place; contents are
        // compared with equals.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
        }
    }
}
