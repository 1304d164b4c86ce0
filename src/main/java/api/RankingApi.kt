package api

import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.remote.response.UnreadNotificationsResponse
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Despite its name this serves the in-app notifications: DependencyFactory hands it only to
 * NotificationsRepository.
 */
interface RankingApi {

    /**
     * The first page of the event's notifications, newest first.
     */
    @GET("notifications")
    suspend fun getNotifications(@Query("event_id") eventId: Long): PagedCollection<Notification>

    /**
     * The page behind a pagination link (pagination.links.next).
     */
    @GET
    suspend fun getNotificationsPage(@Url url: String): PagedCollection<Notification>

    @GET("notifications/unread")
    suspend fun getUnreadNotifications(@Query("event_id") eventId: Long): UnreadNotificationsResponse

    @POST("notifications/read")
    suspend fun markAsRead(
        @Query("event_id") eventId: Long,
        @Body ids: List<String>,
    )

    @POST("notifications/unread")
    suspend fun markAsUnread(
        @Query("event_id") eventId: Long,
        @Body ids: List<String>,
    )
}
