package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The profile a participant shares. A public profile is tracked through the public source even
 * when the user does not follow the participant (Participant.trackingSource).
 */
data class ParticipantProfile(
    /** URL of the profile image, or null when the participant has none. */
    val avatar: String? = null,

    @Json(name = "is_public")
    val isPublic: Boolean = false,
) {
    /** The profile image's URL (avatar), under the name the timeline rows read. */
    val avatarUrl: String?
        get() = avatar

    /** The profile image's URL (avatar), under the name the race replay's list reads. */
    val imageUrl: String?
        get() = avatar

    /** Whether the profile is private (not public). */
    val isPrivate: Boolean
        get() = !isPublic
}
