package chat;

import com.garnoro.close.api.facade.OnboardingApiFacade;

import app.chat.SurveyService;

/**
 * Assembles OnboardingStateSecond from nine providers. Nothing is cached, so every get call builds
 * a new object.
 */
public final class OnboardingFactory implements dagger.internal.c_2 {
    public final dagger.internal.c_2 facadeProvider;
    public final dagger.internal.c_2 onboardingHelperProvider;
    public final ProviderSwitchFactory2 statusLabelProvider;
    public final ChatRepositoryProvider chatRepositoryProvider;
    public final dagger.internal.c_2 synchronizerProvider;
    public final OnboardingSyncProvider invitationSyncerProvider;
    public final PublisherSyncProvider publisherSyncerProvider;
    public final ProviderSwitchFactory2 purchasedItemCollectionServiceProvider;
    public final OnboardingSyncProvider surveyServiceProvider;

    public OnboardingFactory(dagger.internal.c_2 facade, dagger.internal.c_2 helper, ProviderSwitchFactory2 label,
                      ChatRepositoryProvider repository, dagger.internal.c_2 synchronizer,
                      OnboardingSyncProvider syncer, PublisherSyncProvider syncer2,
                      ProviderSwitchFactory2 item, OnboardingSyncProvider surveyService) {
        this.facadeProvider = facade;
        this.onboardingHelperProvider = helper;
        this.statusLabelProvider = label;
        this.chatRepositoryProvider = repository;
        this.synchronizerProvider = synchronizer;
        this.invitationSyncerProvider = syncer;
        this.publisherSyncerProvider = syncer2;
        this.purchasedItemCollectionServiceProvider = item;
        this.surveyServiceProvider = surveyService;
    }

    /**
     * Dependencies are resolved in field order. If any get or cast throws, nothing is built.
     */
    @Override
    public final Object get() {
        OnboardingApiFacade onboardingApiFacade = (OnboardingApiFacade) this.facadeProvider.get();
        OnboardingHelper onboardingHelper = (OnboardingHelper) this.onboardingHelperProvider.get();
        // This provider must be a ProviderSwitchFactory2 with id 2, since only that id returns a
        // StatusLabel.
        StatusLabel statusLabel = (StatusLabel) this.statusLabelProvider.get();
        ChatRepository chatRepository = (ChatRepository) this.chatRepositoryProvider.get();
        EventTypeTranslationSynchronizer translationSynchronizer = (EventTypeTranslationSynchronizer) this.synchronizerProvider.get();
        InvitationSyncer invitationSyncer = (InvitationSyncer) this.invitationSyncerProvider.get();
        PublisherSyncer publisherSyncer = (PublisherSyncer) this.publisherSyncerProvider.get();
        // This provider must be a ProviderSwitchFactory2 with id 4, since only that id returns a
        // PurchasedItemCollectionService.
        PurchasedItemCollectionService purchasedItemCollectionService = (PurchasedItemCollectionService) this.purchasedItemCollectionServiceProvider.get();
        SurveyService surveyService = (SurveyService) this.surveyServiceProvider.get();
        return new OnboardingStateSecond(onboardingApiFacade, onboardingHelper, statusLabel, chatRepository, translationSynchronizer, invitationSyncer, publisherSyncer, purchasedItemCollectionService, surveyService);
    }
}
