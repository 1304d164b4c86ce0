package api

import nu.veldezo.event_core.data.model.Timeline
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The event's timeline (header, shortcuts and updates) shown on the event home and the widget.
 */
interface SportsApi {

    @GET("timeline")
    suspend fun getTimeline(@Query("event_id") eventId: Long): Timeline
}
