package messaging

import analytics.AnalyticsTracker
import app.chat.ChatMessageService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The chat SDK's message entry point. The SDK's graph makes it and fills its four fields
 * (app.di2.ApiFactory, id 14): the chat message service that stores and marks messages, the
 * graph's JSON reader, the handler for failures and the analytics tracker.
 */
class MessageApi {
    lateinit var messageRepository: ChatMessageService
    lateinit var reader: Moshi
    lateinit var errorHandler: CoroutineExceptionHandler
    lateinit var tracker: AnalyticsTracker
}
