package nu.veldezo.event_core.gps_tracking

import android.location.Location
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Decides from each location fix whether the participant reached the next timing loop of the
 * race after the last one passed. TIMELINE sessions pass a loop by coming within [LOOP_RADIUS]
 * metres of it; DISTANCE sessions by covering the course distance to it, counted from
 * [originDistance] (the course distance of the loop the session stood at when tracking began).
 */
class TimelineValidator(
    val race: Race,
    val mode: GpsTrackingService.Type,
    val originDistance: Double,
) {
    /**
     * The loop reached with this fix, or null. [distance] is the metres tracked since tracking
     * began; a fix not later than the last passing reaches nothing.
     */
    fun validate(location: Location, time: ZonedDateTime, lastPassing: LastGpsPassing, distance: Float): TimingLoop? {
        if (!time.isAfter(lastPassing.time)) {
            return null
        }
        val next = race.timingLoops
            .filter { it.distance > lastPassing.loop.distance }
            .minByOrNull { it.distance }
            ?: return null
        return when (mode) {
            GpsTrackingService.Type.TIMELINE -> {
                val results = FloatArray(1)
                Location.distanceBetween(location.latitude, location.longitude, next.lat, next.lng, results)
                next.takeIf { results[0] <= LOOP_RADIUS }
            }
            GpsTrackingService.Type.DISTANCE -> next.takeIf { originDistance + distance >= next.distance }
        }
    }

    companion object {
        /** How near (metres) a fix must come to a loop to pass it. */
        const val LOOP_RADIUS = 50.0f
    }
}
