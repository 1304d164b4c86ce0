package api

import nu.veldezo.event_core.data.remote.response.UnreadNotificationsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Despite its name this serves the in-app notifications: DependencyFactory hands it only to
 * NotificationsRepository.
 */
interface RankingApi {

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
