package filterholders

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import layoutbindings.DateRangeBinding
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * The filter sheet's date range section: the presets (the year's quarters) and a custom range
 * from a date range picker, each handed to [onRangeChanged]; [onPickerChanged] shows the picker.
 */
class DateRangeHolder(
    val binding: DateRangeBinding,
    val onRangeChanged: (Any?) -> Unit,
    val onExpanded: (Any?) -> Unit,
    val onPickerChanged: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    val presetAdapter = PresetAdapter(this)

    init {
        (binding.rangeRecycler as RecyclerView).adapter = presetAdapter
    }

    /** A range picker opening on [start]..[end] (when given); its choice, in UTC days, is the range. */
    fun createPicker(start: ZonedDateTime?, end: ZonedDateTime?): MaterialDatePicker<androidx.core.util.Pair<Long, Long>> {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        if (start != null) builder.setSelection(androidx.core.util.Pair(start.toInstant().toEpochMilli(), (end ?: start).toInstant().toEpochMilli()))
        return builder.build().apply {
            addOnPositiveButtonClickListener { range ->
                val from = Instant.ofEpochMilli(range.first).atZone(ZoneOffset.UTC)
                val till = Instant.ofEpochMilli(range.second).atZone(ZoneOffset.UTC).plusDays(1).minusSeconds(1)
                onRangeChanged(DateRange(from, till))
            }
        }
    }
}
