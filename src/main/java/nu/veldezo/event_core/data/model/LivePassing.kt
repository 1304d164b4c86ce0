package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.Duration
import java.time.ZonedDateTime

/**
 * A participant passing a timing loop, as the live passing calls send it. The map moves the
 * runner on from the loop at speed (metres per second) for the time since, less pauseDuration.
 */
data class LivePassing(
    val participant: Participant,
    val loop: TimingLoop,
    val time: ZonedDateTime,
    val speed: Double = 0.0,
    @Json(name = "pause_duration")
    val pauseDuration: Duration? = null,
) {
    /** The loop passed, under the name ProfileStateTransform reads. */
    val timingLoop: TimingLoop
        get() = loop
}
