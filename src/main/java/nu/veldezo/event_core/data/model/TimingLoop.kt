package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * A timing loop on the course of a race. pathIndex is the index of the race path point where the
 * loop lies, null when it is not placed on the path.
 */
data class TimingLoop(
    val id: Long,
    val type: TimingLoopType,
    @Json(name = "path_index")
    val pathIndex: Int? = null,
    /** Distance of the loop from the start, in metres. */
    val distance: Double = 0.0,
    /** True when the course runs on from this loop back to the start of the path (a lap). */
    @Json(name = "wraps_around")
    val wrapsAround: Boolean = false,
    val name: String = "",
    /** Position of the loop on the course. */
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    /**
     * True when a GPS session started near this loop first registers the start on the timeline
     * (the start call of the participants API) before tracking.
     */
    @Json(name = "use_timeline")
    val useTimeline: Boolean = false,
    /** True for a loop that the maps leave out (MapperFunction kind 1 draws no marker for it). */
    @Json(name = "is_hidden")
    val isHidden: Boolean = false,
) {
    val isFinish: Boolean get() = type == TimingLoopType.FINISH

    /** The loop's name, as the race timetable (ReplayMapper kind 9) reads it. */
    val label: String get() = name

    /** The position as ReplayMapper kind 13 reads it; a loop at 0, 0 has none. */
    val latitude: Double get() = lat
    val longitude: Double get() = lng
    val hasLocation: Boolean get() = lat != 0.0 || lng != 0.0
}
