package di

import app.chat.AppUserService
import app.chat.ChatRepository2
import app.chat.EventTypeTranslationSynchronizer
import com.garnoro.close.api.facade.ChatApiFacade
import com.garnoro.close.api.facade.ChatApiFacade_MembersInjector
import com.garnoro.close.api.facade.UserApiFacade
import com.garnoro.close.api.facade.UserApiFacade_MembersInjector
import dagger.internal.DoubleCheck
import javax.inject.Provider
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
}
