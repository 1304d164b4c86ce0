package registry

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

/**
 * Holds the account module's Koin container; setting it starts it as Koin's global context,
 * which KoinComponents (TokenAuthenticator, services.ServiceLocator) read. A process starts the
 * application once; a container set again (Robolectric starts one application per test) replaces
 * the earlier one.
 */
object ContainerRegistry {
    var container: KoinApplication? = null
        set(value) {
            field = value
            GlobalContext.stopKoin()
            if (value != null) GlobalContext.startKoin(value)
        }
}
