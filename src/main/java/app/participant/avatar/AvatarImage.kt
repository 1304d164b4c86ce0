package app.participant.avatar

/** What an avatar shows: the image at url, or the initials while there is none. */
data class AvatarImage(val url: String?, val initials: String)
