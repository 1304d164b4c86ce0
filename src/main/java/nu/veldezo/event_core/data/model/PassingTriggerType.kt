package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * What makes a GPS self-tracking session send a passing: the timeline of timing loops or the
 * covered distance. An unknown value is read as TIMELINE (DependencyFactory).
 */
enum class PassingTriggerType {
    @Json(name = "timeline")
    TIMELINE,

    @Json(name = "distance")
    DISTANCE,
}
