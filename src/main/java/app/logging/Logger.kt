package app.logging

import timber.log.Timber

/**
 * The app's debug and error log, written through Timber.
 */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)
}
