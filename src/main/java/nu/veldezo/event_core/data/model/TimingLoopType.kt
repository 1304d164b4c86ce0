package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The kind of a timing loop on the course. An unknown value is read as SPLIT (DependencyFactory).
 */
enum class TimingLoopType {
    @Json(name = "start")
    START,

    @Json(name = "split")
    SPLIT,

    @Json(name = "finish")
    FINISH,
}
