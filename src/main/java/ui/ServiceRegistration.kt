package ui

import android.app.Application
import app.purchase.UiEventHandler
import modules.ServiceModule
import org.koin.core.KoinApplication

/**
 * Fills the account module's Koin container: the application context, the configuration as a
 * single and appModules, through UiEventHandler kind 13, whose body that is.
 */
fun KoinApplication.register(application: Application, configuration: ServiceModule) {
    UiEventHandler(13, application, configuration).invoke(this)
}
