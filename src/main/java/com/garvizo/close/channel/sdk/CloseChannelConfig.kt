package com.garvizo.close.channel.sdk

/**
 * The SDK's settings, read with Gson from res/raw/close_channel.json (keys as the file names
 * them). CloseChannelController checks them and fills socket_base_url from api_base_url when the
 * file leaves it out.
 */
class CloseChannelConfig(
    val api_base_url: String?,
    val api_access_token: String?,
    var socket_base_url: String?
)
