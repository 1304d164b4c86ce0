package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * A race's speed settings: speedDifferenceThreshold (metres per second) is the speed the race
 * timetable (ReplayMapper kind 9) estimates arrivals with when the race has no average speed.
 */
data class RaceSettings(
    @Json(name = "speed_difference_threshold")
    val speedDifferenceThreshold: Double = 0.0,
)
