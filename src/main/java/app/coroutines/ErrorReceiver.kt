package app.coroutines

import timber.log.Timber

/** Takes a failure that a flow or job hands on (FunctionRouter kind 11) and logs it. */
class ErrorReceiver {
    fun onError(error: Throwable) {
        Timber.e(error)
    }
}
