package nu.veldezo.event_core.gps_tracking

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * The body of PassingApi.sendGpsPassing: the loop a GPS session reached and when.
 */
data class GpsPassing(
    @Json(name = "timing_loop_id")
    val timingLoopId: Long,
    val time: ZonedDateTime,
)
