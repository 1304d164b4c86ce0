package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.api.response.MarkChatMessagesAsReadResponseDto
import com.garnoro.close.api.response.MarkChatMessagesAsReceivedResponseDto
import com.garnoro.close.model.transfer.AllChatMessages
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
import entity.ChatMessage
import javax.inject.Inject

/**
 * The chat message calls of the chat API.
 */
class ChatMessageApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Tells the server the app has stored (or dropped) the messages [uuids] names. */
    fun markChatMessagesAsReceived(
        uuids: AllMarkChatMessageUuids,
        onSuccess: (MarkChatMessagesAsReceivedResponseDto?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.markChatMessagesAsReceived(uuids))
    }

    /** Sends the app user's message [text] to chat [chatId]; [onSuccess] gets it as stored. */
    fun addChatMessage(
        chatId: Long,
        text: String?,
        uuid: String,
        onSuccess: (ChatMessage?) -> Unit,
        onError: ((Throwable) -> Any?)?
    ) {
        val body = mapOf("chat_id" to chatId, "uuid" to uuid, "text" to text)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.addChatMessage(body))
    }

    /** Sends the app user's message [text] with the photo at [photoUrl] to chat [chatId]. */
    fun addChatMessageWithPhoto(
        chatId: Long,
        text: String?,
        photoUrl: String?,
        uuid: String,
        onSuccess: (ChatMessage?) -> Unit,
        onError: ((Throwable) -> Any?)?
    ) {
        val body = mapOf("chat_id" to chatId, "uuid" to uuid, "text" to text, "photo_url" to photoUrl)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.addChatMessageWithPhoto(body))
    }

    /** Asks for the messages of chat [chatId]. */
    fun getChatMessages(chatId: Long, onSuccess: (AllChatMessages?) -> Unit, onError: ((Throwable) -> Unit)?) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getChatMessages(mapOf("chat_id" to chatId)))
    }

    /** Tells the server the app user has seen the messages [uuids]. */
    fun markChatMessagesAsRead(uuids: List<String>, onSuccess: (MarkChatMessagesAsReadResponseDto?) -> Unit, onError: ((Throwable) -> Unit)?) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.markChatMessagesAsRead(mapOf("chat_message_uuids" to uuids)))
    }
}
