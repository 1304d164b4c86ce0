/*
 * Builds a new AppUserService on each get call, as a Dagger provider, from ten injected providers.
 * Each provider is asked once per call, in field order. Each result is cast, in that same order,
 * to the constructor parameter in its position. A provider that returns the wrong type fails with
 * a ClassCastException at its cast.
 */
package app.chat;

import android.content.Context;

import com.garnoro.close.api.facade.UserApiFacade;

import dao.AppUserDao;

public final class ServiceFactory implements dagger.internal.Provider {
    public final dagger.internal.Provider contextProvider;
    public final dagger.internal.Provider dispatcherProvider;
    public final dagger.internal.Provider imageServiceProvider;
    /**
     * A ChatRepositoryFactory builds a new ChatRepository on every get, so each AppUserService
     * built here gets its own repository instance.
     */
    public final ChatRepositoryFactory chatServiceProvider;
    public final dagger.internal.Provider sessionProvider;
    public final dagger.internal.Provider storeProvider;
    /**
     * This must be a ProviderSwitchFactory with a providerId other than 0; with an id of 0 it
     * returns a MessageQueue and the ImageService cast fails.
     */
    public final ProviderSwitchFactory apiProvider;
    public final DatabaseDaoFactory userProvider;
    public final dagger.internal.Provider userRepositoryProvider;
    public final dagger.internal.Provider userApiProvider;

    public ServiceFactory(dagger.internal.Provider contextProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.Provider imageServiceProvider, ChatRepositoryFactory chatServiceProvider, dagger.internal.Provider sessionProvider, dagger.internal.Provider storeProvider, ProviderSwitchFactory apiProvider, DatabaseDaoFactory userProvider, dagger.internal.Provider userRepositoryProvider, dagger.internal.Provider userApiProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.imageServiceProvider = imageServiceProvider;
        this.chatServiceProvider = chatServiceProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.apiProvider = apiProvider;
        this.userProvider = userProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public final Object get() {
        Object contextObject = this.contextProvider.get();
        // As the casts show, dispatcherProvider supplies the AppUserDao, imageServiceProvider the
        // ChannelService, sessionProvider the EventTypeTranslationSynchronizer, storeProvider the
        // InvitationSyncer, userProvider the PublisherSyncer and userRepositoryProvider the
        // UserRepository.
        Object dispatcherObject = this.dispatcherProvider.get();
        Object imageServiceObject = this.imageServiceProvider.get();
        Object chatServiceObject = this.chatServiceProvider.get();
        Object sessionObject = this.sessionProvider.get();
        Object userObject = this.storeProvider.get();
        Object imageServiceObject2 = this.apiProvider.get();
        Object userRepositoryObject = this.userProvider.get();
        Object composedUserRepositoryObject = this.userRepositoryProvider.get();
        Object userApiObject = this.userApiProvider.get();

        return new AppUserService((Context) contextObject, (AppUserDao) dispatcherObject, (ChannelService) imageServiceObject, (ChatRepository) chatServiceObject, (EventTypeTranslationSynchronizer) sessionObject, (InvitationSyncer) userObject, (ImageService) imageServiceObject2, (PublisherSyncer) userRepositoryObject, (UserRepository) composedUserRepositoryObject, (UserApiFacade) userApiObject);
    }
}
