package chat

import app.chat.ChatRepository
import app.chat.EventTypeTranslationSynchronizer
import app.chat.InvitationSyncer
import app.chat.PublisherSyncer
import app.chat.PurchasedItemCollectionService
import app.chat.ShowService
import app.chat.SurveyService
import com.garnoro.close.api.facade.OnboardingApiFacade

/**
 * The chat SDK's onboarding, as OnboardingFactory assembles it from nine services (not the
 * profile's app.profile.OnboardingStateSecond). No file in the tree calls a member of it, so it
 * only holds them.
 */
class OnboardingStateSecond(
    private val onboardingApiFacade: OnboardingApiFacade,
    private val onboardingHelper: OnboardingHelper,
    private val showService: ShowService,
    private val chatService: ChatRepository,
    private val eventTypeService: EventTypeTranslationSynchronizer,
    private val invitationSyncer: InvitationSyncer,
    private val publisherSyncer: PublisherSyncer,
    private val purchasedItemCollectionService: PurchasedItemCollectionService,
    private val surveyService: SurveyService,
)
