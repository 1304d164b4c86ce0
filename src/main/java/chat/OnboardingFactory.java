/*
 * Dagger provider that builds a new OnboardingStateSecond on each get by pulling its nine
 * dependencies from the providers passed to the constructor, in argument order. Two of them come
 * from ProviderSwitchFactory2, whose get constructs a new service object every time, so each
 * OnboardingStateSecond receives its own ShowService and PurchasedItemCollectionService.
 */
package chat;

import com.garnoro.close.api.facade.OnboardingApiFacade;

import app.chat.ChatRepository;
import app.chat.EventTypeTranslationSynchronizer;
import app.chat.InvitationSyncer;
import app.chat.PublisherSyncer;
import app.chat.PurchasedItemCollectionService;
import app.chat.ShowService;
import app.chat.SurveyService;

public final class OnboardingFactory implements dagger.internal.Provider {
    public final dagger.internal.Provider facadeProvider;
    public final dagger.internal.Provider onboardingHelperProvider;
    public final ProviderSwitchFactory2 statusLabelProvider;
    public final dagger.internal.Provider chatRepositoryProvider;
    public final dagger.internal.Provider synchronizerProvider;
    public final dagger.internal.Provider invitationSyncerProvider;
    public final dagger.internal.Provider publisherSyncerProvider;
    /**
     * Like statusLabelProvider, this must be a ProviderSwitchFactory2 with id 4, the only id whose
     * get returns a PurchasedItemCollectionService; with any other id the cast in get fails.
     */
    public final ProviderSwitchFactory2 purchasedItemCollectionServiceProvider;
    public final dagger.internal.Provider surveyServiceProvider;

    /**
     * Parameters are stored as given; the two ProviderSwitchFactory2 arguments are typed
     * concretely, the other seven only as dagger.internal.Provider.
     */
    public OnboardingFactory(dagger.internal.Provider facade, dagger.internal.Provider helper, ProviderSwitchFactory2 label,
                      dagger.internal.Provider repository, dagger.internal.Provider synchronizer,
                      dagger.internal.Provider syncer, dagger.internal.Provider syncer2,
                      ProviderSwitchFactory2 item, dagger.internal.Provider surveyService) {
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

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if its provider hands back another type, and nothing
        // is cached, so two get calls repeat all nine lookups.
        OnboardingApiFacade onboardingApiFacade = (OnboardingApiFacade) this.facadeProvider.get();
        OnboardingHelper onboardingHelper = (OnboardingHelper) this.onboardingHelperProvider.get();
        // This provider must be a ProviderSwitchFactory2 with id 2, since only that id returns a
        // ShowService (the StatusLabel of this file).
        ShowService statusLabel = (ShowService) this.statusLabelProvider.get();
        ChatRepository chatRepository = (ChatRepository) this.chatRepositoryProvider.get();
        EventTypeTranslationSynchronizer translationSynchronizer = (EventTypeTranslationSynchronizer) this.synchronizerProvider.get();
        InvitationSyncer invitationSyncer = (InvitationSyncer) this.invitationSyncerProvider.get();
        PublisherSyncer publisherSyncer = (PublisherSyncer) this.publisherSyncerProvider.get();
        PurchasedItemCollectionService purchasedItemCollectionService = (PurchasedItemCollectionService) this.purchasedItemCollectionServiceProvider.get();
        SurveyService surveyService = (SurveyService) this.surveyServiceProvider.get();
        // Arguments follow the constructor order of OnboardingStateSecond; the ShowService goes
        // third, in the statusLabel slot.
        return new OnboardingStateSecond(onboardingApiFacade, onboardingHelper, statusLabel, chatRepository, translationSynchronizer, invitationSyncer, publisherSyncer, purchasedItemCollectionService, surveyService);
    }
}
