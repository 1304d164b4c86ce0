package api

import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.gps_tracking.GpsPassing
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Live passing endpoints, relative to https://api.tracker.example/v1/.
 */
interface PassingApi {

    /**
     * GET events/{eventId}/participants/{participantId}/passings : the passings of one
     * participant, oldest first.
     */
    @GET("events/{eventId}/participants/{participantId}/passings")
    suspend fun fetchParticipantPassings(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
    ): List<LivePassing>

    /**
     * GET events/{eventId}/races/{raceId}/passings : the latest passing of each participant of a
     * race.
     */
    @GET("events/{eventId}/races/{raceId}/passings")
    suspend fun fetchRacePassings(
        @Path("eventId") eventId: Long,
        @Path("raceId") raceId: Long,
    ): List<LivePassing>

    /**
     * POST events/{eventId}/participants/{participantId}/passings : a timing loop passed by the
     * participant's own GPS session (GpsTrackingService); answers the resulting live passing.
     */
    @POST("events/{eventId}/participants/{participantId}/passings")
    suspend fun sendGpsPassing(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
        @Body passing: GpsPassing,
    ): LivePassing
}
