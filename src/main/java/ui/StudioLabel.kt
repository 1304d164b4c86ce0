package ui

import result.ErrorCodeEvent

/**
 * Receives the error events of a queue item.
 */
fun interface StudioLabel {
    fun invoke(event: ErrorCodeEvent)
}
