package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The kind of a timing loop on the course. An unknown value is read as SPLIT (DependencyFactory).
 * The race replay's passing strip (PassingAdapter) branches on the ordinal: 1 is the finish.
 */
enum class TimingLoopType {
    @Json(name = "start")
    START,

    @Json(name = "finish")
    FINISH,

    @Json(name = "split")
    SPLIT,
}
