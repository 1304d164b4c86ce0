package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** Which start a race's times count from: the gun (everyone's start) or each runner's chip crossing the start line. */
enum class RaceStartType {
    @Json(name = "guntime")
    GUNTIME,

    @Json(name = "chiptime")
    CHIPTIME,
}
