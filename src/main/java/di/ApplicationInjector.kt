package di

/**
 * The application's injector (Hilt's EventApplication_GeneratedInjector): the singleton component
 * implements it; EventApplication reads the bindings it needs itself (EventApplication.inject).
 */
interface ApplicationInjector
