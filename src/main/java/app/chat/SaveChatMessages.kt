package app.chat

import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
import com.garnoro.close.model.transfer.ChatMessageUuid
import entity.ChatMessage
import sync.Change
import types.MessageSender
import java.util.Date

/**
 * Stores [messages] (as MergeChatMessagesAction does): templates resolved, a new message stored
 * only when its condition is met, a stored one rewritten in its old place; then each message's
 * content is loaded (dispatchByType) and the messages not stored are marked as received.
 * [callback] gets the failures of the backend calls.
 */
fun ChatMessageService.saveChatMessages(messages: List<ChatMessage>, callback: (Throwable) -> Unit) {
    val uuids = ArrayList<ChatMessageUuid>()
    messages.forEachIndexed { index, message ->
        resolveTemplates(message)
        val existing = chatMessageDao.findByUuid(message.uuid)
        if (existing == null) {
            if (isConditionMet(message)) {
                // The app user's own messages keep the time they were sent; the index keeps the
                // others of one batch in order.
                if (message.origin != MessageSender.USER) {
                    message.timestamp = Date().time + index
                }
                chatMessageDao.insert(message)
            } else {
                uuids.add(ChatMessageUuid(message.uuid))
            }
        } else {
            message.timestamp = existing.timestamp
            chatMessageDao.update(message)
        }
        dispatchByType(message, Change.ChangeKind.UPDATED, callback, uuids)
    }
    if (uuids.isNotEmpty()) {
        val models = AllMarkChatMessageUuids().apply { updatedChatMessageUuids = uuids }
        chatMessageApiFacade.markChatMessagesAsReceived(models, {}, callback)
    }
}
