package app.util

import kotlinx.coroutines.delay

private const val RETRY_ATTEMPTS = 10
private const val RETRY_DELAY_MS = 500L

/**
 * Runs check until it returns true: at most 10 times, 500 ms apart. Returns whether it did; a
 * caller that goes on regardless finds out from its next call.
 */
suspend fun retry(check: suspend () -> Boolean): Boolean {
    repeat(RETRY_ATTEMPTS) { attempt ->
        if (check()) {
            return true
        }
        if (attempt < RETRY_ATTEMPTS - 1) {
            delay(RETRY_DELAY_MS)
        }
    }
    return false
}
