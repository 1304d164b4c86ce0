/*
 * Binds timetable rows in a ListAdapter, where the diffing callback is supplied by the caller.
 * Each row draws part of a vertical breadcrumb; which top and bottom pieces show depends on
 * whether the row is the only, first, last or a middle row. The row then gets its icon, time,
 * title and subtitle, and its divider is hidden on the last row. The companion exposes a shared
 * callback for constructing the adapter.
 */
package app.timetable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ItemTimetableBinding
import app.timeline.TimelineDiffCallback
import app.ui.compose.formatShortTime
import nu.veldezo.event_core.data.model.TimetableItem

class TimetableAdapter(
    diffCallback: DiffUtil.ItemCallback<TimetableItem>
) : ListAdapter<TimetableItem, TimetableViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimetableViewHolder =
        TimetableViewHolder(
            ItemTimetableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: TimetableViewHolder, position: Int) {
        val item = getItem(position)

        val isFirst = position == 0
        // Both flags come from the adapter position, so a one-item list is first and last at once.
        val isLast = position == currentList.lastIndex

        holder.binding.apply {
            // Breadcrumb
            when {
                // A single row shows no breadcrumb pieces at all.
                isFirst && isLast -> {
                    breadcrumbBottom.visibility = View.GONE
                    breadcrumbLineBottom.visibility = View.GONE
                    breadcrumbLineTop.visibility = View.GONE
                    breadcrumbTop.visibility = View.GONE
                }
                // The first row shows only its top pieces.
                isFirst -> {
                    breadcrumbBottom.visibility = View.GONE
                    breadcrumbLineBottom.visibility = View.GONE
                    breadcrumbLineTop.visibility = View.VISIBLE
                    breadcrumbTop.visibility = View.VISIBLE
                }
                // The last row shows only its bottom pieces.
                isLast -> {
                    breadcrumbBottom.visibility = View.VISIBLE
                    breadcrumbLineBottom.visibility = View.VISIBLE
                    breadcrumbLineTop.visibility = View.GONE
                    breadcrumbTop.visibility = View.GONE
                }
                else -> {
                    // Middle rows show the bottom line and the top crumb and hide the other two.
                    breadcrumbBottom.visibility = View.GONE
                    breadcrumbLineBottom.visibility = View.VISIBLE
                    breadcrumbLineTop.visibility = View.GONE
                    breadcrumbTop.visibility = View.VISIBLE
                }
            }

            // Content
            icon.visibility = if (item.icon != null) View.VISIBLE else View.GONE
            item.icon?.imageRes?.let { res -> icon.setImageResource(res) }

            // A missing time is shown as "-".
            time.text = item.time?.formatShortTime() ?: "-"
            title.text = item.title
            subtitle.text = item.subtitle

            // No divider is drawn below the final row.
            divider.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    /**
     * Because of type erasure, this unchecked cast is not verified when it runs.
     */
    companion object {
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = TimelineDiffCallback(3) as DiffUtil.ItemCallback<TimetableItem>
    }
}
