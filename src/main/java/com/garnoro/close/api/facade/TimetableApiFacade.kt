package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject
import model.CountdownClock

/**
 * The timetable calls of the chat API.
 */
class TimetableApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Fetches the timetable of chat message [chatMessageUuid]. */
    fun getTimetable(
        chatMessageUuid: String,
        onSuccess: (CountdownClock?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getTimetable(mapOf("chat_message_uuid" to chatMessageUuid)))
    }
}
