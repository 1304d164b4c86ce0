/*
 * Supplies a new SmartAccessManager on every get call, pulling each dependency from its provider
 * at that moment and creating a fresh KeyProvider directly instead of through a provider.
 */
package app.chat;

import com.garnoro.close.sa.api.facade.SmartAccessApiFacade;

public final class ChatMessageUseCaseFactory implements dagger.internal.Provider {
    public final dagger.internal.Provider localStore;
    public final ChatRepositoryFactory remoteStore;
    public final DatabaseDaoFactory cacheStore;
    public final dagger.internal.Provider settings;
    public final dagger.internal.Provider apiFacade;

    public ChatMessageUseCaseFactory(dagger.internal.Provider localStore, ChatRepositoryFactory remoteStore, DatabaseDaoFactory cacheStore, dagger.internal.Provider settings, dagger.internal.Provider apiFacade) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.cacheStore = cacheStore;
        this.settings = settings;
        this.apiFacade = apiFacade;
    }

    @Override
    public final Object get() {
        // The argument order must match SmartAccessManager's constructor, and each cast throws
        // ClassCastException if its provider yields some other type.
        return new SmartAccessManager((AppUserService) localStore.get(), (ChatRepository) remoteStore.get(), (ChatStorageService) cacheStore.get(), (ShowService) this.settings.get(), new KeyProvider(), (SmartAccessApiFacade) this.apiFacade.get());
    }
}
