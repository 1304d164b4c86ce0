package com.garnoro.close.utils

import android.util.Log

/**
 * A non-fatal problem of the chat SDK, reported when it is created: callers make one and let it
 * go. The crash reporter it was meant for is not in the app, so the report goes to the log, with
 * [cause] when there is one.
 */
class LogForCrashlyticsException @JvmOverloads constructor(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause) {
    init {
        Log.w(TAG, message, cause)
    }

    private companion object {
        const val TAG = "CloseChannel"
    }
}
