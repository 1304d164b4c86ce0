/*
 * Builds and logs one analytics event that describes a chat-message fetch. fetch() looks up the
 * chat by chatId and then its show, and adds the show, the chat, the trigger, the fallback flag
 * and the total size of messages.
 */
package app.chat

import analytics.putChat
import analytics.putShow
import com.garnoro.close.model.transfer.AllChatMessages
import events.AnalyticsEvent
import tracking.TrackingParams as MapsSdkDelegate
import tracking.PollingState

class ChatMessagesFetcher(
    val service: ChatMessageService,
    val chatId: Long,
    val messages: AllChatMessages,
    val trigger: PollingState,
    val fallback: Boolean
) {

    /**
     * Logs the call that fetched [messages], if the chat and its show are stored locally.
     */
    fun fetch() {
        val chat = service.chatService.chatDao.findById(chatId)
        if (chat != null) {
            val show = service.showService.showDao.findById(chat.showId)
            if (show != null) {
                val count = messages.totalSize
                service.tracker.logEvent(AnalyticsEvent.GET_CHAT_MESSAGES_CALL, MapsSdkDelegate(9).apply {
                    putShow(show)
                    putChat(chat)
                    putString("trigger", "trigger", trigger.value)
                    // The fallback flag is recorded twice: as text in entries, for example
                    // "fallback-false", and as a boolean in the bundle.
                    entries.add("fallback-$fallback")
                    bundle.putBoolean("fallback", fallback)
                    putInt(count, "numberOfMessages", "number_of_messages")
                })
            }
        }
    }

}
