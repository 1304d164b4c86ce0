package app.chat

import entity.Chat
import entity.ChatMetadata
import metadata.ValueType

/** Stores [value] under [name] in the chat storage of [chat]'s user, replacing a stored one. */
internal class StoreValueCoroutine(
    private val storage: ChatStorageService,
    private val chat: Chat,
    private val name: String,
    private val value: String,
) {
    suspend fun invokeSuspend(result: Any?) {
        val dao = storage.chatStorageDao
        val stored = dao.findStorageValue(chat.id, name, chat.userId)
        if (stored == null) {
            dao.insertAdapter.insert(ChatMetadata(0, chat.userId, chat.id, ValueType.STRING, name, value))
        } else {
            dao.updateAdapter.handle(stored.copy(value = value))
        }
    }
}

/** The smart access flags' save needs no answer. */
object Empty {
    @JvmField
    val onStorageValuesSaved: () -> Unit = {}
}
