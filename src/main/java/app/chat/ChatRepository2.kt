package app.chat

import com.garvizo.close.channel.sdk.CloseChannelConfig
import io.socket.client.Socket

/**
 * The chat SDK's live connection: the settings it connects with and the socket.io socket, which
 * BackgroundService opens and closes.
 */
class ChatRepository2(val config: CloseChannelConfig) {
    @Volatile
    var socket: Socket? = null
}
