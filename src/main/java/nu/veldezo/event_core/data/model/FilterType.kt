package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * How a filter option is picked: from a list of texts, as a range on a slider, or switched on and
 * off.
 */
enum class FilterType {
    @Json(name = "text_picker")
    TEXT_PICKER,

    @Json(name = "range_slider")
    RANGE_SLIDER,

    @Json(name = "toggle")
    TOGGLE,
}
