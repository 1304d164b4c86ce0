package chat

import model.CallbackValue

/**
 * Receives the value a chat call ended with.
 */
fun interface ErrorResult {
    fun invoke(value: CallbackValue)
}
