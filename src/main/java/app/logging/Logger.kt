package app.logging

import timber.log.Timber

/**
 * The app's log calls, written through Timber.
 */
object Logger {

    fun debug(message: String) {
        Timber.d(message)
    }

    fun error(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }
}
