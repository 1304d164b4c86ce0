package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.Duration
import java.time.ZonedDateTime

/**
 * A participant's latest passing. Participant.computeProgress extrapolates the covered distance
 * from it: distance at time, plus speed times the time since, less pausedDuration.
 */
data class LastPassing(
    val time: ZonedDateTime,

    /** Distance from the start in metres. */
    val distance: Double,

    /** Time spent paused since this passing. */
    @Json(name = "paused_duration")
    val pausedDuration: Duration? = null,
)
