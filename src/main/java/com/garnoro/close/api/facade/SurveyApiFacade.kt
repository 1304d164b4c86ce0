package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import app.survey.callback.SuccessCallback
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

    /** Sends the [answers] to survey [surveyId]; [onSuccess] runs once the server took them. */
    fun addSurveyAnswers(surveyId: Long, answers: List<*>, onSuccess: () -> Unit, onError: SuccessCallback?) {
        ApiCallHelper.enqueue({ _: Any? -> onSuccess() }, onError, closerApiClient.addSurveyAnswers(mapOf("survey_id" to surveyId, "answers" to answers)))
    }
}
