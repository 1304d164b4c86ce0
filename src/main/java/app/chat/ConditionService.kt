package app.chat

import com.garnoro.close.model.condition.Condition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Decides the conditions chat messages are shown under (ChatMessageService.isConditionMet): a
 * condition compares a value of the chat's storage for the chat's app user.
 */
class ConditionService(
    @JvmField val chatService: ChatRepository,
    @JvmField val chatStorageService: ChatStorageService,
) {

    /**
     * Works out [condition] for chat [chatId], keeps the outcome in the condition and returns it.
     * A chat that is not stored meets no condition.
     */
    fun evaluate(condition: Condition, chatId: Long): Boolean {
        val chat = chatService.chatDao.findById(chatId)
        val stored = chat?.let {
            chatStorageService.chatStorageDao.findStorageValue(chatId, condition.name, it.userId)
        }
        condition.result = chat != null && stored?.value == condition.value
        return condition.result
    }

    companion object {
        private val adapter: JsonAdapter<Condition> by lazy {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Condition::class.java)
        }

        /** Reads a message's condition JSON. */
        fun conditionAdapter(): JsonAdapter<Condition> = adapter
    }
}
