package entity

import metadata.ValueType

/**
 * One named value in a chat's storage for the app user (table chat_storage); the chat's
 * templates read it as {app.user.NAME}.
 */
data class ChatMetadata(
    val id: Long,
    val userId: Long,
    val chatId: Long,
    val type: ValueType,
    val name: String,
    @JvmField var value: String
)
