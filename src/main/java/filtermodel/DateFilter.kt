package filtermodel

import countrydata.CountryRecord
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * The events filter sheet's choices, one per section (a null value is no choice): the sports, a
 * date range, a country, a distance range in km, the race states. DateFilter() has none.
 */
data class DateFilter(
    val sports: List<Sport>? = null,
    val dateRange: DateRange? = null,
    val country: CountryRecord? = null,
    val distance: List<Int>? = null,
    val raceStates: List<RaceState>? = null,
) {
    fun hasFilters(): Boolean = this != DateFilter()
}
