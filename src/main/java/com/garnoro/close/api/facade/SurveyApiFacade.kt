package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject
import model.SurveyFull

/**
 * The survey calls of the chat API.
 */
class SurveyApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Fetches the survey of chat message [chatMessageUuid]. */
    fun getSurvey(
        chatMessageUuid: String,
        onSuccess: (SurveyFull?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getSurvey(mapOf("chat_message_uuid" to chatMessageUuid)))
    }
}
