package model

/**
 * A chat as the chat SDK's analytics read it: the ids of its members (analytics send their
 * count). entity.Chat is the chat database's row of the same chat.
 */
data class Chat(
    val members: List<Long>,
)
