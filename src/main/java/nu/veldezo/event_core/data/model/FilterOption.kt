package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * A filter offered in the ranking filter, saved under key. A text picker offers options and shows
 * placeholder while nothing is chosen; a range slider runs from minValue to maxValue. position
 * sets the order of the filters, from 0.
 */
data class FilterOption(
    val key: String,
    val name: String,
    val type: FilterType,
    val position: Int,
    val placeholder: String? = null,
    val options: List<TextOption> = emptyList(),
    @Json(name = "min_value")
    val minValue: Double? = null,
    @Json(name = "max_value")
    val maxValue: Double? = null,
) {
    /** The filter's identifier: its key. */
    val id: String
        get() = key
}
