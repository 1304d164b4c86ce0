package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Where a race, an event or a participant stands in time. The database stores it by constant name
 * (EventInsertionAdapter, EventTypeConverters.parseRaceState), so the names must not change.
 */
enum class RaceState {
    @Json(name = "before")
    BEFORE,

    @Json(name = "during")
    DURING,

    @Json(name = "after")
    AFTER,
}
