package chat

import com.garnoro.close.utils.LogForCrashlyticsException

/**
 * Reports the chat socket's errors: [kind] 0 listens for failed connections, 1 for the server's
 * exceptions.
 */
class SocketErrorListener(private val kind: Int) : io.socket.emitter.Emitter.Listener {
    override fun call(vararg args: Any?) {
        val what = if (kind == 0) "socket connect error" else "socket exception"
        LogForCrashlyticsException("$what: ${args.joinToString()}", args.firstOrNull() as? Throwable)
    }
}
