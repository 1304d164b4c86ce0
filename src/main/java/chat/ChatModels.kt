package chat

// The chat models whose fields ResponseValidatorFunction's selector kinds (13, 14, 18, 20-26) read,
// with only those fields.

/** A chat thread: its id, its name and when it last changed (epoch milliseconds). */
data class ChatThread(val id: Long, val name: String, val updatedAt: Long)

/** A member of a chat: its user id and the name it shows. */
data class ChatMember(val id: Long, val displayName: String)

/** A file or image attached to a chat message. */
data class ChatAttachment(val id: String, val url: String)

/** A titled group of messages: its id, its title and when it last changed (epoch milliseconds). */
data class MessageContainer(val id: Long, val title: String, val updatedAt: Long)
