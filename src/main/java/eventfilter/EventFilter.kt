package eventfilter

import com.squareup.moshi.Json
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * The stored event list filter; EventFilter() is the empty filter. It is kept as JSON in the
 * event_filter table and sent to the events call as JSON. query is the search text; list narrows
 * the events to the values of a selection preset (a sport or a country code); startDate and
 * period pick events from a date on, for a period; dateRange picks a range; isFavorite only the
 * user's favourite events; status the events in those states; tags the events with those tags;
 * distance the events with a race in that range of km (the filter sheet's, as its list and date range).
 */
data class EventFilter(
    val query: String? = null,
    val list: List<String>? = null,
    @Json(name = "start_date")
    val startDate: ZonedDateTime? = null,
    val period: String? = null,
    @Json(name = "date_range")
    val dateRange: DateRange? = null,
    @Json(name = "is_favorite")
    val isFavorite: Boolean? = null,
    val status: List<RaceState>? = null,
    val tags: List<String>? = null,
    val distance: List<Int>? = null,
)

/** The types (sports' keys) the filter's list narrows the events to (a TypePreset's). */
val EventFilter.types: List<String>? get() = list

/** The region the filter's list narrows the events to: its one value (a RegionPreset's). */
val EventFilter.region: Region? get() = list?.singleOrNull()?.let(::Region)

/** The race states the filter narrows the events to. */
val EventFilter.raceStates: List<RaceState>? get() = status

/** A region (a country code) that events are narrowed to. */
data class Region(val id: String)
