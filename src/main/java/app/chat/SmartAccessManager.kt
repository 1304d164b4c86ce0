package app.chat

import app.callback.ErrorCallback
import com.garnoro.close.sa.api.facade.SmartAccessApiFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The chat SDK's smart access (access codes a show's chat hands its users): the app user
 * (appUserStore), the chat and show stores, the chat's stored values (storage) and the smart access
 * API. ChatMessageUseCaseFactory builds a new one on every get(); ChatMessageService names this
 * class SmartAccessService.
 */
class SmartAccessManager(
    @JvmField val appUserStore: AppUserService,
    @JvmField val chatService: ChatRepository,
    @JvmField val storage: ChatStorageService,
    @JvmField val showRepository: ShowService,
    // RegisterUserCoroutine synchronizes the creation of the user's key pair on it.
    @JvmField val keyLock: KeyProvider,
    @JvmField val smartAccessApi: SmartAccessApiFacade,
) {
    /** True while RegisterUserCoroutine or SmartAccessResultHandler is registering the user. */
    @Volatile
    @JvmField
    var registering = false

    /**
     * Registers the app user for the smart access of chat [chatId] (RegisterUserCoroutine), unless
     * a registration is running: [callback] is told once the user code is stored, [completion] gets
     * a refusal's message.
     */
    fun registerUser(chatId: Long, callback: ErrorCallback, completion: (String?) -> Unit) {
        if (registering) return
        registering = true
        GlobalScope.launch(Dispatchers.IO) { RegisterUserCoroutine(this@SmartAccessManager, chatId, callback, completion).invokeSuspend(Unit) }
    }

    /** Asks for the smart access status of chat [chatId] (GetStatusCoroutine); [callback] is told once it is stored. */
    fun getStatus(chatId: Long, completion: (String?) -> Unit, callback: ErrorCallback) {
        GlobalScope.launch(Dispatchers.IO) { GetStatusCoroutine(this@SmartAccessManager, chatId, completion, callback).invokeSuspend(Unit) }
    }
}
