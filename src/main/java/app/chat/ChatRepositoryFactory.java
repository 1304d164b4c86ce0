/*
 * Builds a new ChatRepository on each get call, as a Dagger provider, from seven injected
 * providers. Each provider is asked once per call, in field order. Each result is then cast to the
 * matching ChatRepository constructor parameter, so a provider that returns another type fails at
 * its cast with a ClassCastException.
 */
package app.chat;

import android.app.Application;

import com.garnoro.close.api.facade.ChatApiFacade;

import dao.ChatDao;
import dao.ChatMessageDao;
import dao.LocalChatStateDao;

public final class ChatRepositoryFactory implements dagger.internal.Provider {
    public final dagger.internal.Provider application;
    public final dagger.internal.Provider dispatcher;
    public final dagger.internal.Provider chatApi;
    public final dagger.internal.Provider messageDaoProvider;
    public final dagger.internal.Provider userDaoProvider;
    public final dagger.internal.Provider storeProvider;
    /**
     * A ProviderSwitchFactory returns an ImageService only when its providerId is not 0; the
     * ImageService cast in get depends on that.
     */
    public final ProviderSwitchFactory serviceProvider;

    public ChatRepositoryFactory(dagger.internal.Provider applicationProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.Provider facadeProvider, dagger.internal.Provider messageDaoProvider, dagger.internal.Provider userDaoProvider, dagger.internal.Provider storeProvider, ProviderSwitchFactory serviceProvider) {
        this.application = applicationProvider;
        this.dispatcher = dispatcherProvider;
        this.chatApi = facadeProvider;
        this.messageDaoProvider = messageDaoProvider;
        this.userDaoProvider = userDaoProvider;
        this.storeProvider = storeProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // As the casts below show, dispatcher supplies the ChatDao, chatApi the chat API facade,
        // messageDaoProvider the LocalChatStateDao, userDaoProvider the ChatMessageDao and
        // storeProvider the purchased item collection service.
        Object applicationObject = this.application.get();
        Object chatDaoObject = this.dispatcher.get();
        Object facadeObject = this.chatApi.get();
        Object localChatStateDaoObject = this.messageDaoProvider.get();
        Object chatMessageDaoObject = this.userDaoProvider.get();
        Object storeObject = this.storeProvider.get();
        Object imageServiceObject = this.serviceProvider.get();

        return new ChatRepository((Application) applicationObject, (ChatDao) chatDaoObject, (ChatApiFacade) facadeObject, (LocalChatStateDao) localChatStateDaoObject, (ChatMessageDao) chatMessageDaoObject, (PurchasedItemCollectionService) storeObject, (ImageService) imageServiceObject);
    }
}
