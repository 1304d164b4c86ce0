package modules

/**
 * The account module's configuration, made at application start and registered in the Koin
 * container as a single next to app.di.appModules (ui.register). UiEventHandler names it
 * app.config.AppConfiguration.
 */
class ServiceModule
