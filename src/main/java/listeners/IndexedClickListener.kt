package listeners

import android.view.View
import android.widget.ImageView
import com.google.android.material.datepicker.MaterialDatePicker
import com.mylaps.eventapp.kennedymarssomeren.R
import eventfilter.EventFilterItem
import filterholders.DateRangeHolder
import filterholders.SectionHolder

/**
 * The filter sheet's section clicks, by kind: 4 and 6 open or close the date range and the sports
 * section (the content's visibility flips, the icon follows it, then the holder reports the key),
 * 5 hands the date range's picker to the holder to show.
 */
class IndexedClickListener(private val kind: Int, private val holder: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> (holder as DateRangeHolder).onPickerChanged(data as MaterialDatePicker<*>)
            else -> {
                val (content, icon, onExpanded) = if (kind == 4) {
                    (holder as DateRangeHolder).binding.let { Triple(it.contentView, it.plusMinusView, holder.onExpanded) }
                } else {
                    (holder as SectionHolder).binding.let { Triple(it.contentView, it.iconView, holder.onExpanded) }
                }
                content.visibility = if (content.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                (icon as ImageView).setImageResource(
                    if (content.visibility == View.VISIBLE) R.drawable.ic_minus_small else R.drawable.ic_plus_small
                )
                onExpanded((data as EventFilterItem<*>).key)
            }
        }
    }
}
