/*
 * Request body carrying a single event id, sent as event_id.
 */
package nu.veldezo.event_core.data.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaRequest(
    @Json(name = "event_id") val eventId: Long
)
