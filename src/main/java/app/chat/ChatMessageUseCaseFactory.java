package app.chat;

import com.garnoro.close.sa.api.facade.SmartAccessApiFacade;

/**
 * Provider that builds a new SmartAccessManager on every get(); nothing is cached here.
 */
public final class ChatMessageUseCaseFactory implements dagger.internal.c_2 {
    public final dagger.internal.c_2 localStore;
    public final ChatRepositoryFactory remoteStore;
    public final DatabaseDaoFactory cacheStore;
    public final WeatherAlertCallbackHolder settings;
    public final dagger.internal.c_2 apiFacade;

    public ChatMessageUseCaseFactory(dagger.internal.c_2 localStore, ChatRepositoryFactory remoteStore, DatabaseDaoFactory cacheStore, WeatherAlertCallbackHolder settings, dagger.internal.c_2 apiFacade) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.cacheStore = cacheStore;
        this.settings = settings;
        this.apiFacade = apiFacade;
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider yields that type, and a mismatch throws
        // ClassCastException here. KeyProvider is created fresh on every call, not injected.
        return new SmartAccessManager((AppUserService) localStore.get(), (ChatRepository) remoteStore.get(), (ChatStorageService) cacheStore.get(), (StatusLabel) this.settings.get(), new KeyProvider(), (SmartAccessApiFacade) this.apiFacade.get());
    }
}
