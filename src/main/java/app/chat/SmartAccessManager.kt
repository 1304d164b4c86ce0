package app.chat

import com.garnoro.close.sa.api.facade.SmartAccessApiFacade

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
}
