package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The sport of an event or race. The Moshi adapter registered in DependencyFactory reads any
 * value it does not know as UNKNOWN, which the lists and filters leave out.
 */
enum class Sport {
    @Json(name = "running")
    RUNNING,

    @Json(name = "cycling")
    CYCLING,

    @Json(name = "walking")
    WALKING,

    @Json(name = "swimming")
    SWIMMING,

    @Json(name = "unknown")
    UNKNOWN,
}
