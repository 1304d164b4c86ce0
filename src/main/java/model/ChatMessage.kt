package model

import types.MessageSender
import java.util.Date

/**
 * A chat message as the chat SDK's analytics read it: its type name, who sent it and when.
 */
data class ChatMessage(
    val type: String,
    val origin: MessageSender,
    val date: Date,
)
