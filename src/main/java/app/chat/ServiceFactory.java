package app.chat;

import android.content.Context;

import com.garnoro.close.api.facade.UserApiFacade;

import dao.AppUserDao;
import di.ContextFactory;

/**
 * Builds an AppUserService from ten providers. Every get call asks each provider again and
 * constructs a new service, so any sharing of instances depends on the providers.
 */
public final class ServiceFactory implements dagger.internal.c_2 {
    public final ContextFactory contextProvider;
    public final dagger.internal.c_2 dispatcherProvider;
    public final SwitchingFactory imageServiceProvider;
    public final ChatRepositoryFactory chatServiceProvider;
    public final dagger.internal.c_2 sessionProvider;
    public final SyncSwitchingFactory storeProvider;
    public final ProviderSwitchFactory apiProvider;
    public final DatabaseDaoFactory userProvider;
    public final SwitchingFactory userRepositoryProvider;
    public final dagger.internal.c_2 userApiProvider;

    public ServiceFactory(ContextFactory contextProvider, dagger.internal.c_2 dispatcherProvider, SwitchingFactory imageServiceProvider, ChatRepositoryFactory chatServiceProvider, dagger.internal.c_2 sessionProvider, SyncSwitchingFactory storeProvider, ProviderSwitchFactory apiProvider, DatabaseDaoFactory userProvider, SwitchingFactory userRepositoryProvider, dagger.internal.c_2 userApiProvider) {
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
