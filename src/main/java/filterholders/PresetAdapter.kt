/*
 * Lists the DateRange presets held in items and bolds the one equal to selected. Taps go to the
 * holder's onRangeChanged.
 */
package filterholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import listeners.IndexedTransform
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * The date range presets (item_event_filter_preset rows); the [selected] one is bold, a tap
 * chooses a preset or, on the selected one, drops it.
 */
class PresetAdapter(private val holder: DateRangeHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<DateRange>()
    var selected: DateRange? = null
        set(value) {
            // Rebinds every row so the old and the new selection both restyle; setting an equal
            // value triggers no rebind.
            if (field != value) notifyItemRangeChanged(0, items.size)
            field = value
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event_filter_preset, parent, false)) {}

    override fun onBindViewHolder(row: RecyclerView.ViewHolder, position: Int) {
        val range = items[position]
        val label = row.itemView as TextView
        // Null ends are dropped, so a range with one end shows only that date, and two ends are
        // joined by the date_range_till text.
        label.text = listOfNotNull(range.start, range.end)
            .joinToString(" ${label.context.getString(R.string.date_range_till)} ", transform = IndexedTransform(16))
        label.setTypeface(null, if (range == selected) Typeface.BOLD else Typeface.NORMAL)
        label.setOnClickListener { holder.onRangeChanged(if (range == selected) null else range) }
    }
}
