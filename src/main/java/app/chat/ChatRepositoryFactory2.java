/*
 * Builds a new ChatMessageService each time get is called. It asks sixteen providers for the
 * service's collaborators and passes them in constructor order. It then asks a seventeenth
 * provider for a RemoteConfig and installs it as the sync callback before returning the instance.
 * Nothing is cached, so each call yields a separate service wired to whatever the providers hand
 * out then. The casts in get, not the field names, show what each provider must supply: settings
 * yields an ImageService and clock an AnalyticsTracker, for example.
 */
package app.chat;

import android.app.Application;

import analytics.AnalyticsTracker;
import config.RemoteConfig;
import dao.ChatMessageDao;
import com.garnoro.close.api.facade.ChatMessageApiFacade;

public final class ChatRepositoryFactory2 implements dagger.internal.Provider {
    public final dagger.internal.Provider application;
    public final dagger.internal.Provider dataSource;
    public final dagger.internal.Provider chatApi;
    public final ChatRepositoryFactory chatStore;
    /**
     * Typed as ProviderSwitchFactory, yet get casts its result to ImageService.
     */
    public final ProviderSwitchFactory settings;
    public final dagger.internal.Provider userStore;
    public final dagger.internal.Provider sessionStore;
    public final dagger.internal.Provider cache;
    public final dagger.internal.Provider surveyStore;
    public final dagger.internal.Provider profileStore;
    public final dagger.internal.Provider messageStore;
    /**
     * Feeds the SmartAccessManager argument, and its get builds a new manager per call, so each
     * service gets its own manager.
     */
    public final ChatMessageUseCaseFactory messageStoreFactory;
    public final dagger.internal.Provider surveyStoreFactory;
    public final dagger.internal.Provider logger;
    public final dagger.internal.Provider networkMonitor;
    public final dagger.internal.Provider clock;
    public final dagger.internal.Provider listener;

    public ChatRepositoryFactory2(dagger.internal.Provider application, dagger.internal.Provider dataSource, dagger.internal.Provider chatApi, ChatRepositoryFactory chatStore, ProviderSwitchFactory settings, dagger.internal.Provider userStore, dagger.internal.Provider sessionStore, dagger.internal.Provider cache, dagger.internal.Provider surveyStore, dagger.internal.Provider profileStore, dagger.internal.Provider messageStore, ChatMessageUseCaseFactory messageStoreFactory, dagger.internal.Provider surveyStoreFactory, dagger.internal.Provider logger, dagger.internal.Provider networkMonitor, dagger.internal.Provider clock, dagger.internal.Provider listener) {
        this.application = application;
        this.dataSource = dataSource;
        this.chatApi = chatApi;
        this.chatStore = chatStore;
        this.settings = settings;
        this.userStore = userStore;
        this.sessionStore = sessionStore;
        this.cache = cache;
        this.surveyStore = surveyStore;
        this.profileStore = profileStore;
        this.messageStore = messageStore;
        this.messageStoreFactory = messageStoreFactory;
        this.surveyStoreFactory = surveyStoreFactory;
        this.logger = logger;
        this.networkMonitor = networkMonitor;
        this.clock = clock;
        this.listener = listener;
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the parameter type it fills, so a provider bound to a
        // different type fails here with ClassCastException when the service is built.
        ChatMessageService repository =
                new ChatMessageService(
                        (Application) application.get(),
                        (ChatMessageDao) dataSource.get(),
                        (ChatMessageApiFacade) chatApi.get(),
                        (ChatRepository) chatStore.get(),
                        (ImageService) settings.get(),
                        (PurchasedItemCollectionService) userStore.get(),
                        (ShopProductService) sessionStore.get(),
                        (ShowService) cache.get(),
                        (SurveyService) surveyStore.get(),
                        (TimetableService) profileStore.get(),
                        (AppUserService) messageStore.get(),
                        (SmartAccessManager) messageStoreFactory.get(),
                        (ChatRepository2) surveyStoreFactory.get(),
                        (TemplateEngine) logger.get(),
                        (ConditionService) networkMonitor.get(),
                        (AnalyticsTracker) clock.get());
        // The RemoteConfig goes in through a setter after construction rather than through the
        // constructor, and the service is returned only once this callback is installed.
        repository.setSyncCallback((RemoteConfig) listener.get());
        return repository;
    }
}
