package app.coroutines

/** The same handler as concurrency.CoroutineErrorHandler, under the name BillingManager uses. */
typealias LaunchErrorHandler = concurrency.CoroutineErrorHandler
