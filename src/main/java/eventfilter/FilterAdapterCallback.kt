package eventfilter

import com.google.android.material.datepicker.MaterialDatePicker
import countrydata.CountryRecord
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * A filter section's change, by kind: 0 sports, 1 country, 2 distance, 3 race states, 4 date
 * range (each hands the adapter's callback the current filter with that value; an unchanged
 * filter is not handed on), 5 shows a date picker, 6 opens or closes a section by its key.
 */
class FilterAdapterCallback(private val adapter: FilterAdapter, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val current = adapter.currentFilter
        val changed = when (kind) {
            0 -> current.copy(sports = value as List<Sport>?)
            1 -> current.copy(country = value as CountryRecord?)
            2 -> current.copy(distance = value as List<Int>?)
            3 -> current.copy(raceStates = value as List<RaceState>?)
            4 -> current.copy(dateRange = value as DateRange?)
            5 -> return (value as MaterialDatePicker<*>).show(adapter.fragmentManager, "date_range")
            else -> {
                val key = value as EventFilterKey
                if (!adapter.expandedKeys.remove(key)) adapter.expandedKeys.add(key)
                return
            }
        }
        if (changed != current) adapter.callback(changed)
    }
}
