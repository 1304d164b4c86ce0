package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.api.response.MarkChatMessagesAsReceivedResponseDto
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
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
}
