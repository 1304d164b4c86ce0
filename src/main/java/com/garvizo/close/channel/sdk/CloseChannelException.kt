package com.garvizo.close.channel.sdk

/**
 * The SDK can't start: its configuration (res/raw/close_channel.json) is missing or wrong.
 */
class CloseChannelException(message: String) : RuntimeException(message)
