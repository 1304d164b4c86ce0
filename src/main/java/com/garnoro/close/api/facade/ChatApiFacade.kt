package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.api.response.RemoveUserFromChatResponseDto
import com.garnoro.close.api.response.SetShowFlowStorageValuesResponseDto
import com.garnoro.close.api.response.StartChatResponseDto
import javax.inject.Inject

/**
 * The chat calls of the chat API.
 */
class ChatApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /**
     * Stores [values] in the show flow storage of the chat [chatId] of user [userId]; keys the
     * chat already holds are overwritten, others kept. [onSuccess] takes no argument: the
     * caller only needs to know the values arrived.
     */
    fun setShowFlowStorageValues(
        chatId: Long,
        userId: Long,
        values: Map<String, String>,
        onSuccess: () -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val body = mapOf("chat_id" to chatId, "user_id" to userId, "values" to values)
        val onStored: (SetShowFlowStorageValuesResponseDto?) -> Unit = { onSuccess() }
        ApiCallHelper.enqueue(onStored, onError, closerApiClient.setShowFlowStorageValues(body))
    }

    /** Opens (or finds) the chat the show with [closeCode] has for app user [appUserId]. */
    fun startChat(
        closeCode: String,
        appUserId: Long,
        onSuccess: (StartChatResponseDto?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val body = mapOf("close_code" to closeCode, "app_user_id" to appUserId)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.startChat(body))
    }

    /** Takes app user [appUserId] out of chat [chatId]. */
    fun removeUserFromChat(
        chatId: Long,
        appUserId: Long,
        onSuccess: (RemoveUserFromChatResponseDto?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val body = mapOf("chat_id" to chatId, "app_user_id" to appUserId)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.removeUserFromChat(body))
    }
}
