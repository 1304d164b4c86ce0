package api

import nu.veldezo.event_core.data.model.Timeline
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The event's timeline (header, shortcuts and updates) shown on the event home and the widget.
 */
interface SportsApi {

    @GET("timeline")
    suspend fun getTimeline(@Query("event_id") eventId: Long): Timeline

    /** Deletes the own selfie [selfieId] from the timeline (the path is the stand-in server's own). */
    @DELETE("selfies/{selfie_id}")
    suspend fun deleteSelfie(@Path("selfie_id") selfieId: Long): Response<Unit>
}
