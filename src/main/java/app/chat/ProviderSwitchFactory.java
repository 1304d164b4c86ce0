/*
 * Chooses what to build from providerId and creates a new object on each get, as a Dagger
 * provider. With an id of 0 it builds a MessageQueue from four providers. With any other id it
 * builds an ImageService from the API facade that apiProvider supplies.
 */
package app.chat;

import com.garnoro.close.api.facade.ImageApiFacade;

import dao.QueueItemDao;

public final class ProviderSwitchFactory implements dagger.internal.Provider {
    public final int providerId;
    public final dagger.internal.Provider applicationProvider;
    public final dagger.internal.Provider clientProvider;
    public final dagger.internal.Provider dispatcherProvider;
    public final dagger.internal.Provider apiProvider;

    public ProviderSwitchFactory(dagger.internal.Provider applicationProvider, dagger.internal.Provider clientProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.Provider apiProvider, int providerId) {
        this.providerId = providerId;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
                Object queueItemDaoObject = this.applicationProvider.get();
                Object chatMessageServiceObject = this.clientProvider.get();
                Object cacheObject = this.dispatcherProvider.get();
                // In this branch apiProvider must itself be a ProviderSwitchFactory, whose get
                // returns the ImageService only when its own id is not 0; any other provider type
                // throws a ClassCastException here.
                Object imageServiceObject = ((ProviderSwitchFactory) this.apiProvider).get();

                return new MessageQueue((QueueItemDao) queueItemDaoObject, (ChatMessageService) chatMessageServiceObject, (SurveyService) cacheObject, (ImageService) imageServiceObject);
            default:
                // Only apiProvider is used here, and it supplies the image API facade; the other
                // three providers are not called.
                Object facadeObject = this.apiProvider.get();

                return new ImageService((ImageApiFacade) facadeObject);
        }
    }
}
