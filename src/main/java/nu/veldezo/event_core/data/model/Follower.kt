package nu.veldezo.event_core.data.model

/**
 * Someone who follows the user's profile.
 */
data class Follower(
    val id: Long,
    val fullName: String,
)
