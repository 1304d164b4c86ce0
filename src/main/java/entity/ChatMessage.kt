package entity

import app.chat.MessageType
import com.squareup.moshi.Json
import types.MessageSender
import java.util.Date

/**
 * A chat message, one row of table chat_message (columns of app/db/migration/ChatDatabaseMigration:
 * uuid, chatId, type, origin, messageTime, body, description, buttonText, url, sortOrder) as the
 * chat API sends it. model.ChatMessage (what the analytics read) is this class under a second name.
 */
data class ChatMessage(
    val uuid: String,
    val chatId: Long,
    /** The message type's name as the server sends it (column type), e.g. PRODUCT or TEXT. */
    val type: String,
    val origin: MessageSender,
    /** When the message was made (column messageTime). */
    @Json(name = "messageTime") val date: Date,
    /** Column body. */
    var text: String? = null,
    var description: String? = null,
    /** Column buttonText. */
    @Json(name = "buttonText") var buttonLabel: String? = null,
    /** Column url. */
    @Json(name = "url") var buttonUrl: String? = null,
    /** The condition the message is shown under, as JSON; not stored. */
    @Json(name = "condition") val conditionJson: String? = null,
    /** The image id of the message's photo, preloaded when the message is stored; not stored. */
    val photo: String? = null,
    /** A flagged message keeps the order it is stored with; not stored. */
    val flagged: Boolean = false,
    /** The sending user's id (the server's fromUserId, 0 for the show); not stored. */
    @Json(name = "fromUserId") val senderId: Long = 0,
) {
    /** Position in the chat (column sortOrder), epoch milliseconds. */
    @Transient
    var timestamp: Long = 0

    /** [uuid] under the name the chat selectors read it by. */
    val id: String get() = uuid

    /** [date] under the name ChatMessageService reads it by. */
    val createdAt: Date get() = date

    /** [type] under the name ChatMessageService logs it by. */
    val messageType: String get() = type

    /** The content type whose content is loaded before the message counts as received, or null. */
    fun type(): MessageType? = MessageType.entries.firstOrNull { it.name == type }
}
