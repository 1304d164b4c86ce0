package api

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Event list and explore endpoints, relative to https://api.tracker.example/v1/.
 */
interface TimelineApi {

    /**
     * GET events?search=..&filter=.. : one page of events. Both parameters are optional; filter is
     * the event filter written as JSON, search a free-text query.
     */
    @GET("events")
    suspend fun fetchEvents(
        @Query("search") search: String? = null,
        @Query("filter") filter: String? = null,
    ): PagedCollection<Event>

    /**
     * GET of a pagination link as the server returned it (absolute, or relative to the base URL).
     */
    @GET
    suspend fun fetchEventsPage(@Url url: String): PagedCollection<Event>

    /**
     * GET events/{eventId} : one event.
     */
    @GET("events/{eventId}")
    suspend fun fetchEvent(@Path("eventId") eventId: Long): Event

    /**
     * GET explore/header : the header shown above the explore list.
     */
    @GET("explore/header")
    suspend fun fetchExploreHeader(): ExploreHeaderComponent

    /**
     * GET explore/featured : the featured entries of the explore list.
     */
    @GET("explore/featured")
    suspend fun fetchFeatured(): List<ListUpdate.Featured>
}
