package entity

/**
 * A chat the app user takes part in, one row of table chat: the show it belongs to, the user's
 * id in it and the id the chat is shared by. model.Chat (what the analytics read) is this class
 * under a second name; [members] (the ids of the chat's users, whose count the analytics send) is
 * not stored in table chat.
 */
data class Chat(
    @JvmField val id: Long,
    val showId: Long,
    @JvmField val userId: Long,
    val publicId: String?,
    val members: List<Long> = emptyList(),
    /** The chat's secret token, which smart access registers the user's key with. */
    val token: String? = null,
)
