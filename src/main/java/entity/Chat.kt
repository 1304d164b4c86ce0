package entity

/**
 * A chat the app user takes part in, one row of table chat: the show it belongs to, the user's
 * id in it and the id the chat is shared by.
 */
data class Chat(
    @JvmField val id: Long,
    val showId: Long,
    @JvmField val userId: Long,
    val publicId: String?
)
