package api

import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStats
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Race endpoints, relative to https://api.tracker.example/v1/.
 */
interface RaceApi {

    /**
     * GET events/{eventId}/races : every race of the event.
     */
    @GET("events/{eventId}/races")
    suspend fun fetchRaces(@Path("eventId") eventId: Long): List<Race>

    /**
     * GET events/{eventId}/races/{raceId} : one race.
     */
    @GET("events/{eventId}/races/{raceId}")
    suspend fun fetchRace(
        @Path("eventId") eventId: Long,
        @Path("raceId") raceId: Long,
    ): Race

    /**
     * GET events/{eventId}/races/{raceId}/pois : the points of interest of a race.
     */
    @GET("events/{eventId}/races/{raceId}/pois")
    suspend fun fetchPoiCache(
        @Path("eventId") eventId: Long,
        @Path("raceId") raceId: Long,
    ): PoiCache

    /**
     * GET events/{eventId}/races/{raceId}/stats : participant counts of a race.
     */
    @GET("events/{eventId}/races/{raceId}/stats")
    suspend fun fetchRaceStats(
        @Path("eventId") eventId: Long,
        @Path("raceId") raceId: Long,
    ): RaceStats
}
