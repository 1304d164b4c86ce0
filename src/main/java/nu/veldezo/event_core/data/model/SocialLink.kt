package nu.veldezo.event_core.data.model

/**
 * A social media link of the organizer; a missing icon is drawn as Icon.GENERAL_SOCIAL.
 */
data class SocialLink(
    val title: String,
    val url: String,
    val icon: Icon? = null,
)
