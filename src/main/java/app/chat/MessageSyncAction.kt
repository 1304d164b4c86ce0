/*
 * Acts as a callback that takes a chat message. A non-null message is copied with the fixed date
 * and its timestamp set to that date in milliseconds. The copy is then saved on the IO dispatcher
 * with a callback chosen by index.
 */
package app.chat

import app.chat.ChatMessageService as ChatMessageRepository
import callbacks.SharedCallbacks
import entity.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

class MessageSyncAction(
    private val service: ChatMessageRepository,
    private val date: Date,
    private val payload: (() -> Any?)?,
    private val index: Int
) : (ChatMessage?) -> Unit {
    override fun invoke(message: ChatMessage?) {
        if (message != null) {
            // index 0 uses the chat message callback, any other index the update callback
            val callback = if (index == 0) SharedCallbacks.chatMessageCallback else SharedCallbacks.chatMessageUpdateCallback
            val entity = message.copy(date = date)
            entity.timestamp = date.time
            val messages = listOf(entity)
            GlobalScope.launch(Dispatchers.IO) {
                service.saveChatMessages(messages, callback)
            }
        }
        // Runs whether or not a message arrived, and without waiting for the save, since launch
        // returns at once.
        payload?.invoke()
    }
}
