package app.chat;

import android.app.Application;

import com.garnoro.close.api.facade.ImageApiFacade;

import dao.ImageDao;
import dao.ImageFileDao;
import dao.QueueItemDao;

/**
 * One factory class serves two bindings, chosen by providerId. Id 0 builds a MessageQueue, and any
 * other value builds an ImageService.
 */
public final class ProviderSwitchFactory implements dagger.internal.c_2 {
    public final int providerId;
    public final dagger.internal.c_2 applicationProvider;
    public final dagger.internal.c_2 clientProvider;
    public final dagger.internal.c_2 dispatcherProvider;
    public final dagger.internal.c_2 apiProvider;

    public ProviderSwitchFactory(dagger.internal.c_2 applicationProvider, dagger.internal.c_2 clientProvider, dagger.internal.c_2 dispatcherProvider, dagger.internal.c_2 apiProvider, int providerId) {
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
                // The providers themselves are cast to concrete factories here. For id 0,
                // dispatcherProvider must therefore be a SyncSwitchingFactory, and apiProvider
                // must be a ProviderSwitchFactory with a nonzero id; otherwise a
                // ClassCastException is thrown.
                Object cacheObject = ((SyncSwitchingFactory) this.dispatcherProvider).get();
                Object imageServiceObject = ((ProviderSwitchFactory) this.apiProvider).get();

                return new MessageQueue((QueueItemDao) queueItemDaoObject, (ChatMessageService) chatMessageServiceObject, (SurveyService) cacheObject, (ImageService) imageServiceObject);
            default:
                Object applicationObject = this.applicationProvider.get();
                Object clientObject = this.clientProvider.get();
                Object dispatcherObject = this.dispatcherProvider.get();
                Object facadeObject = this.apiProvider.get();

                return new ImageService((Application) applicationObject, (ImageDao) clientObject, (ImageFileDao) dispatcherObject, (ImageApiFacade) facadeObject);
        }
    }
}
