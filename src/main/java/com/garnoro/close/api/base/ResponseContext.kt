package com.garnoro.close.api.base

/**
 * The part every answer of the chat API shares: whether the call went through and, when it did
 * not, the server's reason. CloserApiCallback reads both.
 */
data class ResponseContext(
    val success: Boolean,
    val message: String? = null
)
