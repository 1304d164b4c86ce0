package com.garvizo.close.channel.sdk

/**
 * Why an SDK call failed, as the failure callbacks receive it.
 */
enum class CloseChannelError {
    /** The SDK could not finish the call itself (e.g. the activity was gone). */
    INTERNAL_SDK_ERROR,

    /** The server could not be reached or refused the call. */
    NETWORK_ERROR,

    /** No stored channel matches the id given (or none is stored at all). */
    CHANNEL_NOT_FOUND,

    /** The call needs the app user, and registerUser has not been called yet. */
    USER_NOT_REGISTERED
}
