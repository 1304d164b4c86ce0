package di

import analytics.AnalyticsTracker
import app.chat.AppUserService
import app.chat.ChatRepository2
import app.chat.EventTypeTranslationSynchronizer
import com.garnoro.close.api.facade.ChatApiFacade
import com.garnoro.close.api.facade.ChatApiFacade_MembersInjector
import com.garnoro.close.api.facade.UserApiFacade
import com.garnoro.close.api.facade.UserApiFacade_MembersInjector
import com.garnoro.close.utils.LogForCrashlyticsException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.DoubleCheck
import java.util.Date
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import module.ChannelGraphModule
import service.CloseChannelService

/**
 * The chat SDK's graph, written by hand as Dagger would generate it from [module]: one database,
 * one API client and one of each service for the process, made on first use.
 */
class ChannelGraphComponent(private val module: ChannelGraphModule) : ChannelGraph {

    private val databaseProvider = DoubleCheck.provider(Provider { module.closeDatabase() })

    private val closerApiClientProvider = DoubleCheck.provider(Provider { module.closerApiClient() })

    private val chatApiFacadeProvider: Provider<ChatApiFacade> = DoubleCheck.provider(Provider {
        ChatApiFacade().also { ChatApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    })

    private val userApiFacadeProvider: Provider<UserApiFacade> = DoubleCheck.provider(Provider {
        UserApiFacade().also { UserApiFacade_MembersInjector.injectCloserApiClient(it, closerApiClientProvider.get()) }
    })

    val appUserServiceProvider: Provider<AppUserService> = DoubleCheck.provider(Provider {
        AppUserService(module.application, databaseProvider.get().appUserDao(), userApiFacadeProvider.get())
    })

    val eventTypeServiceProvider: Provider<EventTypeTranslationSynchronizer> = DoubleCheck.provider(Provider {
        EventTypeTranslationSynchronizer(databaseProvider.get().eventTypeDao())
    })

    val closeChannelServiceProvider: Provider<CloseChannelService> = DoubleCheck.provider(Provider {
        val database = databaseProvider.get()
        CloseChannelService(
            appUserServiceProvider.get(),
            database.chatDao(),
            database.showDao(),
            chatApiFacadeProvider.get(),
            userApiFacadeProvider.get(),
        )
    })

    /** The socket connection's holder, with the socket URL the module names. */
    val chatRepositoryProvider: Provider<ChatRepository2> = DoubleCheck.provider(Provider {
        ChatRepository2(module.socketConfig())
    })

    /** The SDK's analytics tracker, on the application's Context. */
    @JvmField
    val trackerProvider: Provider<AnalyticsTracker> = DoubleCheck.provider(Provider { AnalyticsTracker(module.application) })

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
}
