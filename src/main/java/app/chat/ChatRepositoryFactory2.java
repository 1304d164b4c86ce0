package app.chat;

import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.config.RemoteConfig;
import app.db.ChatMessageDao2;
import app.di.ChatSupportServiceFactory;
import com.garnoro.close.api.facade.ChatMessageApiFacade;

/**
 * Provider that assembles a ChatMessageRepository from seventeen injected providers on every
 * get().
 */
public final class ChatRepositoryFactory2 implements dagger.internal.c_2 {
    public final dagger.internal.c_2 application;
    public final dagger.internal.c_2 dataSource;
    public final dagger.internal.c_2 chatApi;
    public final ChatRepositoryFactory chatStore;
    public final ProviderSwitchFactory settings;
    public final WeatherAlertCallbackHolder userStore;
    public final WeatherAlertCallbackHolder sessionStore;
    public final WeatherAlertCallbackHolder cache;
    public final SurveyServiceFactory surveyStore;
    public final WeatherAlertCallbackHolder profileStore;
    public final dagger.internal.c_2 messageStore;
    public final ChatMessageUseCaseFactory messageStoreFactory;
    public final dagger.internal.c_2 surveyStoreFactory;
    public final WeatherAlertCallbackHolder logger;
    public final ChatSupportServiceFactory networkMonitor;
    public final dagger.internal.c_2 clock;
    public final dagger.internal.c_2 listener;

    /**
     * Arguments are positional and many share a type, so swapping two of the same type still
     * compiles and only fails at a cast in get(). Field names do not match what they supply:
     * settings yields ImageService and clock yields AnalyticsTracker. Follow the casts, not the
     * names.
     */
    public ChatRepositoryFactory2(dagger.internal.c_2 application, dagger.internal.c_2 dataSource, dagger.internal.c_2 chatApi, ChatRepositoryFactory chatStore, ProviderSwitchFactory settings, WeatherAlertCallbackHolder userStore, WeatherAlertCallbackHolder sessionStore, WeatherAlertCallbackHolder cache, SurveyServiceFactory surveyStore, WeatherAlertCallbackHolder profileStore, dagger.internal.c_2 messageStore, ChatMessageUseCaseFactory messageStoreFactory, dagger.internal.c_2 surveyStoreFactory, WeatherAlertCallbackHolder logger, ChatSupportServiceFactory networkMonitor, dagger.internal.c_2 clock, dagger.internal.c_2 listener) {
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
        // Every dependency provider is called once per get(), and messageStoreFactory always
        // builds a new SmartAccessManager, so each repository has its own.
        ChatMessageRepository repository =
                new ChatMessageRepository(
                        (Application) application.get(),
                        (ChatMessageDao2) dataSource.get(),
                        (ChatMessageApiFacade) chatApi.get(),
                        (ChatRepository) chatStore.get(),
                        (ImageService) settings.get(),
                        (PurchasedItemCollectionService) userStore.get(),
                        (MaterialLocals) sessionStore.get(),
                        (StatusLabel) cache.get(),
                        (SurveyService) surveyStore.get(),
                        (TimetableService) profileStore.get(),
                        (AppUserService) messageStore.get(),
                        (SmartAccessManager) messageStoreFactory.get(),
                        (ChatRepository2) surveyStoreFactory.get(),
                        (TemplateEngine) logger.get(),
                        (ChatSupportService) networkMonitor.get(),
                        (AnalyticsTracker) clock.get());
        // This is set only after the constructor has run, so nothing inside the constructor can
        // rely on the value supplied here.
        repository.syncCallback = (RemoteConfig) listener.get();
        return repository;
    }
}
