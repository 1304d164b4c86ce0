package ui

import android.app.Application
import app.di.appModules
import modules.ServiceModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * Fills the account module's Koin container: the application context, the configuration as a
 * single and appModules (the body UiEventHandler kind 13 holds).
 */
fun KoinApplication.register(application: Application, configuration: ServiceModule) {
    androidContext(application.applicationContext)
    modules(
        module { single { configuration } },
        *appModules.toTypedArray(),
    )
}
