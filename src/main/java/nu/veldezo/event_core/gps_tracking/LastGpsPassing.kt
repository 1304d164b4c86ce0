package nu.veldezo.event_core.gps_tracking

import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * The last timing loop a GPS session passed: the loop, when it was passed and the speed (m/s)
 * the participant is taken to move at from there on. A new session starts with the start loop
 * (or the loop it was started at) and the participant's speed.
 */
data class LastGpsPassing(
    val loop: TimingLoop,
    val time: ZonedDateTime,
    val speedMs: Double,
) {
    /**
     * The speed (m/s) over the leg from this passing to reaching [next] at [at]: the course
     * distance between the two loops over the time between them. A leg without distance or time
     * keeps this passing's speed.
     */
    fun estimate(next: TimingLoop, at: ZonedDateTime): Double {
        val metres = next.distance - loop.distance
        val seconds = Duration.between(time, at).toMillis() / 1000.0
        return if (metres > 0.0 && seconds > 0.0) metres / seconds else speedMs
    }
}
