package logging

import timber.log.Timber

/**
 * The app's logger, writing through Timber. Callers reach it as Logger2.instance or Logger2.log,
 * or use the shortcuts on the companion.
 */
class Logger2 {
    fun debug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.i(message)

    fun info(message: String) = Timber.i(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)

    companion object {
        @JvmField
        val instance = Logger2()

        @JvmField
        val log = instance

        @JvmStatic
        fun error(message: String) = Timber.e(message)

        @JvmStatic
        fun log(t: Throwable) = Timber.e(t)

        @JvmStatic
        fun e(message: String) = Timber.e(message)
    }
}
