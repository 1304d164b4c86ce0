package api

import app.profile.ProfileItem
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.remote.response.EventProfileQrCodeResponse
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The signed-in user's profile within one event. Every change (fields, settings, privacy flag)
 * goes through the one PATCH, which answers with the whole updated profile.
 */
interface ProfileApi {

    @GET("profile")
    suspend fun getProfile(
        @Query("event_id") eventId: Long,
        @Query("show_next_step") showNextStep: Boolean,
        @Query("show_prompt") showPrompt: Boolean,
    ): Profile

    @PATCH("profile")
    suspend fun updateProfile(
        @Query("event_id") eventId: Long,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>,
    ): Profile

    @GET("profile/items")
    suspend fun getProfileItems(@Query("event_id") eventId: Long): List<ProfileItem>

    @GET("profile/secondary-items")
    suspend fun getSecondaryItems(@Query("event_id") eventId: Long): List<ProfileItem>

    @GET("profile/qr-code")
    suspend fun getQrCode(@Query("event_id") eventId: Long): EventProfileQrCodeResponse

    /**
     * The first page of the people who follow the profile (the followers screen). The code names
     * no path for it; this one is the stand-in server's own.
     */
    @GET("profile/followers")
    suspend fun getFollowers(@Query("event_id") eventId: Long): PagedCollection<Follower>

    /** A following page of followers, by the pagination link the server returned. */
    @GET
    suspend fun getFollowersPage(@Url url: String): PagedCollection<Follower>

    /** Removes a follower from the profile. */
    @DELETE("profile/followers/{followerId}")
    suspend fun removeFollower(@Path("followerId") followerId: Long, @Query("event_id") eventId: Long)
}
