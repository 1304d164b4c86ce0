package com.garnoro.close.api.base

/**
 * Common structure of the chat API's answers: the [context] of the call and its [data], which
 * is null when the call had nothing to return.
 */
open class BaseApiResponse<T>(
    val context: ResponseContext,
    val data: T?
)
