package api

import nu.veldezo.event_core.data.model.ReplayPassing
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Replay endpoints, relative to https://gps.tracker.example/ (the GPS host, not the main API).
 */
interface ReplayApi {

    /**
     * GET events/{eventId}/participants/{participantId}/replay : every passing of one participant
     * needed to replay the race.
     */
    @GET("events/{eventId}/participants/{participantId}/replay")
    suspend fun fetchReplayPassings(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
    ): List<ReplayPassing>
}
