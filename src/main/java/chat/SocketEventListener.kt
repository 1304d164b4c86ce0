package chat

import android.util.Log
import app.chat.ChatRepository2
import app.ui.callbacks.ChatLogTags
import io.socket.emitter.Emitter

/**
 * Logs the chat socket's connection changes: [kind] 0 listens for connect, 1 for disconnect.
 */
class SocketEventListener(private val repository: ChatRepository2, private val kind: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val what = if (kind == 0) "connected to" else "disconnected from"
        Log.d(ChatLogTags.tag, "socket $what ${repository.config.socket_base_url} ${args.joinToString()}")
    }
}
