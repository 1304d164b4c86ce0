package api

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Participant endpoints, relative to https://api.tracker.example/v1/. The start-number calls
 * (lookup, search, rank, sync, update) post their filter map as the JSON body.
 */
interface ParticipantApi {

    /**
     * POST events/{eventId}/participants/bib/{bibNumber}/lookup, body: filter.
     */
    @POST("events/{eventId}/participants/bib/{bibNumber}/lookup")
    suspend fun lookup(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
        @Body filter: Map<String, String?>,
    ): Participant

    /**
     * POST events/{eventId}/participants/bib/{bibNumber}/search, body: filter.
     */
    @POST("events/{eventId}/participants/bib/{bibNumber}/search")
    suspend fun search(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
        @Body filter: Map<String, String?>,
    ): Participant

    /**
     * POST events/{eventId}/participants/bib/{bibNumber}/rank, body: filter.
     */
    @POST("events/{eventId}/participants/bib/{bibNumber}/rank")
    suspend fun rank(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
        @Body filter: Map<String, String?>,
    ): Participant

    /**
     * POST events/{eventId}/participants/bib/{bibNumber}/sync, body: filter.
     */
    @POST("events/{eventId}/participants/bib/{bibNumber}/sync")
    suspend fun sync(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
        @Body filter: Map<String, String?>,
    ): Participant

    /**
     * POST events/{eventId}/participants/bib/{bibNumber}/update, body: filter.
     */
    @POST("events/{eventId}/participants/bib/{bibNumber}/update")
    suspend fun update(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
        @Body filter: Map<String, String?>,
    ): Participant

    /**
     * GET events/{eventId}/participants/bib/{bibNumber} : the participant with that start number.
     */
    @GET("events/{eventId}/participants/bib/{bibNumber}")
    suspend fun fetch(
        @Path("bibNumber") bibNumber: Long,
        @Path("eventId") eventId: Long,
    ): Participant

    /**
     * GET events/{eventId}/participants?search=..&raceId=.. : the first page of participants.
     * Both filters are optional; without them every participant of the event is listed.
     */
    @GET("events/{eventId}/participants")
    suspend fun fetchParticipants(
        @Path("eventId") eventId: Long,
        @Query("search") search: String? = null,
        @Query("raceId") raceId: Long? = null,
    ): PagedCollection<Participant>

    /**
     * GET of a participants pagination link as the server returned it (absolute, or relative to
     * the base URL): the following page of a participants search.
     */
    @GET
    suspend fun fetchParticipantsPage(@Url url: String): PagedCollection<Participant>

    /**
     * GET events/{eventId}/participants/following : the participants the user follows.
     */
    @GET("events/{eventId}/participants/following")
    suspend fun fetchFollowings(@Path("eventId") eventId: Long): List<Participant>

    /**
     * GET events/{eventId}/participants/{participantId} : one participant by id.
     */
    @GET("events/{eventId}/participants/{participantId}")
    suspend fun fetchParticipant(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
    ): Participant

    /**
     * DELETE events/{eventId}/participants/{participantId}/follow : the user stops following the
     * participant (the following screen's swipe); answers with the participant. The code names no
     * path for it; this one is the stand-in server's own.
     */
    @DELETE("events/{eventId}/participants/{participantId}/follow")
    suspend fun unfollow(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
    ): Participant

    /**
     * POST events/{eventId}/participants/{participantId}/follow?pin_code=.. : the user follows the
     * participant; a private one needs its pin code (the follow-by-pin screen), a wrong code is
     * refused. Answers with the participant. The code names no path for it; this one is the
     * stand-in server's own.
     */
    @POST("events/{eventId}/participants/{participantId}/follow")
    suspend fun follow(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
        @Query("pin_code") pinCode: String?,
    ): Participant

    /**
     * GET events/{eventId}/races/{raceId}/participants : every participant of a race; filters (the
     * ranking filter's sport_type, gender, age "min-max" and favourites "true") narrow it down.
     */
    @GET("events/{eventId}/races/{raceId}/participants")
    suspend fun fetchRaceParticipants(
        @Path("eventId") eventId: Long,
        @Path("raceId") raceId: Long,
        @QueryMap filters: Map<String, String> = emptyMap(),
    ): List<Participant>

    /**
     * POST events/{eventId}/participants/{participantId}/start?time=..&allowTooEarly=..&force=.. :
     * starts timeline tracking at time (ISO-8601). The server answers 409 Conflict when a start
     * is already recorded and force is false.
     */
    @POST("events/{eventId}/participants/{participantId}/start")
    suspend fun start(
        @Path("eventId") eventId: Long,
        @Path("participantId") participantId: Long,
        @Query("time") time: String,
        @Query("allowTooEarly") allowTooEarly: Boolean,
        @Query("force") force: Boolean,
    ): Participant
}
