/*
 * Builds and holds the chat SDK's objects for one ChannelGraphModule. Most providers are wrapped
 * in DoubleCheck, so the object is made on the first get() and reused after that.
 * imageServiceFactory and messageRepositoryProvider are not wrapped, so they yield a new instance
 * on each get(). Every database or HTTP user reads through databaseProvider and
 * closerApiClientProvider, so both are created lazily and shared. Lambdas that read fields
 * declared further down work only because they run at get() time, after construction.
 */
package di

import analytics.AnalyticsTracker
import app.chat.AppUserService
import app.chat.ChannelService
import app.chat.InvitationSyncer
import app.chat.ServiceFactory
import app.chat.ChatMessageService
import app.chat.ChatRepository
import app.chat.ChatRepository2
import app.chat.ChatStorageService
import app.chat.ConditionService
import app.chat.EventTypeTranslationSynchronizer
import app.chat.ImageService
import app.chat.KeyProvider
import app.chat.PurchasedItemCollectionService
import app.chat.ShopProductService
import app.chat.ShowService
import app.chat.SmartAccessManager
import app.chat.SurveyService
import app.chat.TemplateEngine
import app.chat.TimetableService
import app.chat.UserRepository
import com.garnoro.close.api.facade.ChatApiFacade
import com.garnoro.close.api.facade.ChatApiFacade_MembersInjector
import com.garnoro.close.api.facade.ChatMessageApiFacade
import com.garnoro.close.api.facade.ChatMessageApiFacade_MembersInjector
import com.garnoro.close.api.facade.ImageApiFacade
import com.garnoro.close.api.facade.ImageApiFacade_MembersInjector
import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade
import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade_MembersInjector
import com.garnoro.close.api.facade.ShopProductApiFacade
import com.garnoro.close.api.facade.ShopProductApiFacade_MembersInjector
import com.garnoro.close.api.facade.PaymentApiFacade
import com.garnoro.close.api.facade.PaymentApiFacade_MembersInjector
import app.shop.data.PaymentRepository
import com.garnoro.close.api.facade.ShowApiFacade
import com.garnoro.close.api.facade.ShowApiFacade_MembersInjector
import com.garnoro.close.api.facade.SurveyApiFacade
import com.garnoro.close.api.facade.SurveyApiFacade_MembersInjector
import com.garnoro.close.api.facade.TimetableApiFacade
import com.garnoro.close.api.facade.TimetableApiFacade_MembersInjector
import com.garnoro.close.api.facade.UserApiFacade
import com.garnoro.close.api.facade.UserApiFacade_MembersInjector
import com.garnoro.close.sa.api.facade.SmartAccessApiFacade
import com.garnoro.close.utils.LogForCrashlyticsException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.RemoteConfig
import dagger.internal.DoubleCheck
import dao.ShopProductDao
import java.util.Date
import dagger.internal.Provider
import dao.QueueItemDao
import app.chat.ChatMessageUseCaseFactory
import app.chat.ChatRepositoryFactory
import app.chat.ChatRepositoryFactory2
import app.chat.DatabaseDaoFactory
import app.chat.MessageQueue
import app.chat.ProviderSwitchFactory
import chat.ProviderSwitchFactory2
import kotlinx.coroutines.CoroutineExceptionHandler
import module.ChannelGraphModule
import service.CloseChannelService

/**
 * The chat SDK's graph, written by hand as Dagger would generate it from [module]: one database,
 * one API client and one of each service for the process, made on first use.
 */
class ChannelGraphComponent(private val module: ChannelGraphModule) : ChannelGraph {

    /**
     * Every DAO below comes from this one database. module.closeDatabase() runs at most once.
     */
    private val databaseProvider = DoubleCheck.provider(Provider { module.closeDatabase() })

    /**
     * Shared by every API facade below, so module.closerApiClient() runs at most once.
     */
    private val closerApiClientProvider = DoubleCheck.provider(Provider { module.closerApiClient() })

    /**
     * Each facade gets the shared client by member injection after its no-argument constructor.
     * The facades below follow the same pattern.
     */
    private val chatApiFacadeProvider: Provider<ChatApiFacade> = DoubleCheck.provider(Provider {
        ChatApiFacade().also { ChatApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    })

    private val userApiFacadeProvider: Provider<UserApiFacade> = DoubleCheck.provider(Provider {
        UserApiFacade().also { UserApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    })

    /** The app user's service, as ServiceFactory assembles it (its providers are read on first use). */
    val appUserServiceProvider: Provider<AppUserService> = DoubleCheck.provider(Provider {
        // DoubleCheck runs this lambda once, and the ServiceFactory's get() result is cast to
        // AppUserService. InvitationSyncer takes chatServiceFactory directly, not the cached
        // chatServiceProvider.
        ServiceFactory(
            Provider { module.application },
            Provider { databaseProvider.get().appUserDao() },
            Provider { ChannelService() },
            chatServiceFactory,
            eventTypeServiceProvider,
            Provider { InvitationSyncer(databaseProvider.get().invitationDao(), chatServiceFactory.get() as ChatRepository) },
            imageServiceFactory,
            DatabaseDaoFactory(Provider { databaseProvider.get().publisherDao() }, 1),
            userRepositoryProvider,
            userApiFacadeProvider,
        ).get() as AppUserService
    })

    val eventTypeServiceProvider: Provider<EventTypeTranslationSynchronizer> = DoubleCheck.provider(Provider {
        EventTypeTranslationSynchronizer(databaseProvider.get().eventTypeDao())
    })

    /**
     * The chat and show DAOs come from the same cached database instance.
     */
    val closeChannelServiceProvider: Provider<CloseChannelService> = DoubleCheck.provider(Provider {
        val database = databaseProvider.get()
        CloseChannelService(
            module.application,
            appUserServiceProvider.get(),
            database.chatDao(),
            database.showDao(),
            chatApiFacadeProvider.get(),
            userApiFacadeProvider.get(),
            userRepositoryProvider.get(),
        )
    })

    /** The socket connection's holder, with the socket URL the module names. */
    val chatRepositoryProvider: Provider<ChatRepository2> = DoubleCheck.provider(Provider {
        // module.socketConfig() is read once, when the repository is first requested.
        ChatRepository2(module.socketConfig())
    })

    /** The SDK's analytics tracker, on the application's Context. */
    @JvmField
    val trackerProvider: Provider<AnalyticsTracker> = DoubleCheck.provider(Provider { AnalyticsTracker(module.application) })

    /**
     * nullSafe lets a JSON null become a null Date instead of failing. The Date adapter is added
     * before KotlinJsonAdapterFactory, so Moshi consults it first.
     */
    private val readerProvider: Provider<Moshi> = DoubleCheck.provider(Provider {
        Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(KotlinJsonAdapterFactory())
            .build()
    })

    /** The SDK's JSON reader: dates as RFC 3339 strings, Kotlin classes read by reflection. */
    fun reader(): Moshi = readerProvider.get()

    /** Reports a failure of the SDK's background work as a non-fatal problem instead of crashing. */
    fun errorHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        LogForCrashlyticsException("Chat task failed", throwable)
    }

    private val chatMessageApiFacadeProvider: Provider<ChatMessageApiFacade> = DoubleCheck.provider(Provider {
        ChatMessageApiFacade().also { ChatMessageApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    })

    /**
     * This provider is not cached, so each get() reads module.application again.
     */
    private val applicationProvider = Provider<Any> { module.application }

    /** A new ImageService on every get() (ProviderSwitchFactory's image case), over one image API facade. */
    private val imageServiceFactory = ProviderSwitchFactory(null, null, null, DoubleCheck.provider(Provider {
        // This one factory instance is handed to chatServiceFactory, entityService and the message
        // factories, so all of their ImageServices share this single facade.
        ImageApiFacade().also { ImageApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    }), 1)

    /** A service of the chat SDK's entities, built by ProviderSwitchFactory2's case [id] over its DAO and API facade. */
    private fun <T> entityService(id: Int, dao: () -> Any, facade: () -> Any): Provider<T> {
        // The dao and facade lambdas run only inside factory.get(), which the DoubleCheck below
        // allows once. Ids used in this class: 0 shop products, 1 timetables, 2 shows, 3 users, 4
        // purchased item collections.
        val factory = ProviderSwitchFactory2(Provider { dao() }, imageServiceFactory, Provider { facade() }, id)
        // Because of erasure, the cast to T is unchecked here. A mismatched id fails only where
        // the result is used as T.
        @Suppress("UNCHECKED_CAST")
        return DoubleCheck.provider(Provider { factory.get() as T })
    }

    /**
     * This field must be declared before chatServiceFactory and messageServiceFactory, whose
     * constructors read it at once. Declared after them, those constructors would receive an
     * uninitialized null.
     */
    private val purchasedItemCollectionServiceProvider: Provider<PurchasedItemCollectionService> = entityService(4, { databaseProvider.get().purchasedItemCollectionDao() }) {
        PurchasedItemCollectionApiFacade()
            .also { PurchasedItemCollectionApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    }

    /** The chat users' profiles (ProviderSwitchFactory2's case 3). */
    val userRepositoryProvider: Provider<UserRepository> = entityService(3, { databaseProvider.get().userDao() }) { userApiFacadeProvider.get() }

    /**
     * This factory itself is not cached. Several consumers share it, and chatServiceProvider below
     * is the cached wrapper over it.
     */
    private val chatServiceFactory = ChatRepositoryFactory(
        applicationProvider,
        Provider { databaseProvider.get().chatDao() },
        chatApiFacadeProvider,
        Provider { databaseProvider.get().localChatStateDao() },
        Provider { databaseProvider.get().chatMessageDao() },
        purchasedItemCollectionServiceProvider,
        imageServiceFactory,
    )

    /**
     * This is the single ChatRepository that the template and condition services share. Other
     * consumers call chatServiceFactory instead.
     */
    private val chatServiceProvider = DoubleCheck.provider(Provider { chatServiceFactory.get() as ChatRepository })

    /**
     * The DAO is made here over the cached database rather than taken from the database object.
     */
    private val shopProductServiceProvider: Provider<ShopProductService> = entityService(0, { ShopProductDao(databaseProvider.get()) }) {
        ShopProductApiFacade().also { ShopProductApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    }

    private val showServiceProvider: Provider<ShowService> = entityService(2, { databaseProvider.get().showDao() }) {
        ShowApiFacade().also { ShowApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    }

    /**
     * Built directly, not through entityService. The same instance goes to the message factory and
     * to the queue.
     */
    private val surveyServiceProvider: Provider<SurveyService> = DoubleCheck.provider(Provider {
        val facade = SurveyApiFacade().also { SurveyApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
        SurveyService(databaseProvider.get().surveyDao(), facade)
    })

    private val timetableServiceProvider: Provider<TimetableService> = entityService(1, { databaseProvider.get().timetableDao() }) {
        TimetableApiFacade().also { TimetableApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    }

    private val chatStorageServiceProvider: Provider<ChatStorageService> = DoubleCheck.provider(Provider {
        ChatStorageService(databaseProvider.get().chatStorageDao())
    })

    /**
     * The first get() also builds the chat and storage services, which creates the database if
     * nothing has done so yet.
     */
    private val templateServiceProvider: Provider<TemplateEngine> = DoubleCheck.provider(Provider {
        TemplateEngine(module.application, chatServiceProvider.get(), chatStorageServiceProvider.get(), KeyProvider())
    })

    private val conditionServiceProvider: Provider<ConditionService> = DoubleCheck.provider(Provider {
        ConditionService(chatServiceProvider.get(), chatStorageServiceProvider.get())
    })

    /**
     * A new chat message service on every get(), assembled by ChatRepositoryFactory2: each with its
     * own SmartAccessManager (ChatMessageUseCaseFactory), its sync callback set after construction.
     */
    private val messageServiceFactory = ChatRepositoryFactory2(
        applicationProvider,
        Provider { databaseProvider.get().chatMessageDao() },
        chatMessageApiFacadeProvider,
        chatServiceFactory,
        imageServiceFactory,
        purchasedItemCollectionServiceProvider,
        shopProductServiceProvider,
        showServiceProvider,
        surveyServiceProvider,
        timetableServiceProvider,
        appUserServiceProvider,
        ChatMessageUseCaseFactory(
            appUserServiceProvider,
            chatServiceFactory,
            DatabaseDaoFactory(Provider { databaseProvider.get().chatStorageDao() }, 2),
            showServiceProvider,
            Provider { SmartAccessApiFacade().also { it.closerApiClient = closerApiClientProvider.get() } },
        ),
        chatRepositoryProvider,
        templateServiceProvider,
        conditionServiceProvider,
        trackerProvider,
        Provider { RemoteConfig() },
    )

    @JvmField
    val messageRepositoryProvider: Provider<ChatMessageService> = Provider { messageServiceFactory.get() as ChatMessageService }

    /** The send queue QueueRunnerService runs (ProviderSwitchFactory's queue case), one for the process. */
    val messageQueueProvider: Provider<MessageQueue> = DoubleCheck.provider(Provider {
        // The 0 selects ProviderSwitchFactory's queue case. The queue receives
        // messageRepositoryProvider itself, not one built instance.
        ProviderSwitchFactory(
            Provider { QueueItemDao(databaseProvider.get()) }, messageRepositoryProvider, surveyServiceProvider, imageServiceFactory, 0,
        ).get() as MessageQueue
    })

    /** The shop product sheet's order calls (app.shop.ui.ShopProductSheet). */
    val paymentRepositoryProvider: Provider<PaymentRepository> = DoubleCheck.provider(Provider {
        // The payment facade has no provider of its own. It is made once, together with the cached
        // repository.
        PaymentRepository(PaymentApiFacade().also { PaymentApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) })
    })

    /** The chat API's shop product calls, for the shop product sheet. */
    fun shopProductApiFacade(): ShopProductApiFacade = shopProductServiceProvider.get().apiFacade
}
