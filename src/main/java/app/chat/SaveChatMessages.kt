package app.chat

import callbacks.SharedCallbacks
import com.garnoro.close.model.transfer.ChatMessageUuid
import entity.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.PollingState

/**
 * Stores [messages] through MergeChatMessagesAction (templates resolved, a new message stored only
 * when its condition is met, content loaded, the messages marked as received). [callback] gets the
 * failures of the backend calls. Runs off the main thread.
 */
fun ChatMessageService.saveChatMessages(messages: List<ChatMessage>, callback: (Throwable) -> Unit) {
    MergeChatMessagesAction(messages, this, callback, null).invokeSuspend(Unit)
}

/**
 * Loads chat [chatId]'s messages from the chat API, stores them and logs the call
 * (ChatMessagesFetcher, with its [trigger]); [onLoaded] runs on the main thread after.
 */
fun ChatMessageService.loadChatMessages(chatId: Long, trigger: PollingState, onLoaded: () -> Unit) {
    lastTrigger = trigger
    chatMessageApiFacade.getChatMessages(chatId, { all ->
        if (all != null) GlobalScope.launch(Dispatchers.IO) {
            saveChatMessages(all.chatMessages, SharedCallbacks.chatMessageCallback)
            lastFetchTime = System.currentTimeMillis()
            ChatMessagesFetcher(this@loadChatMessages, chatId, all, trigger, false).fetch()
            withContext(Dispatchers.Main) { onLoaded() }
        }
    }, SharedCallbacks.chatMessageCallback)
}

/** A message the socket delivered: stored, then its receipt logged (MarkReadSuspend). */
fun ChatMessageService.receiveMessage(message: ChatMessage) {
    saveChatMessages(listOf(message), SharedCallbacks.chatMessageCallback)
    val uuids = arrayListOf(ChatMessageUuid(message.uuid))
    GlobalScope.launch(Dispatchers.IO, block = MarkReadSuspend(uuids, this, null) as suspend CoroutineScope.() -> Unit)
}
