package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Someone who follows the user's profile.
 */
data class Follower(
    val id: Long,
    @Json(name = "full_name")
    val fullName: String,
)
