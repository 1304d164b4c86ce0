package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.api.response.SetShowFlowStorageValuesResponseDto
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
}
