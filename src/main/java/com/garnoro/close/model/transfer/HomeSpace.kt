package com.garnoro.close.model.transfer

/**
 * The app user's home space as the chat API returns it; handed to a [callback.HomeSpaceCallback].
 */
class HomeSpace
