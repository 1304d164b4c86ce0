/*
 * Part of the stand-in backend (see StandInServer): the chat SDK's socket.io endpoint
 * (BackgroundService connects to it), served by netty-socketio on its own port of this machine, in
 * the namespace of the chat API's path. It accepts a socket whose auth token is an app user's API
 * token, as set-app-user hands it out, and refuses any other; each message posted to a user's chat
 * goes to that user's sockets as a chat_message event.
 */
package server

import com.corundumstudio.socketio.AuthTokenResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import java.net.ServerSocket

class ChatSocket(private val server: StandInServer) {

    private val socketServer = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = ServerSocket(0).use { it.localPort }
    })

    private val namespace = socketServer.addNamespace(NAMESPACE).apply {
        addAuthTokenListener { auth, client ->
            val token = (auth as? Map<*, *>)?.get("token")?.toString()
            val user = server.rows("app_users").firstOrNull { "close-user-${(it["id"] as Number).toLong()}" == token }
            if (user == null) {
                AuthTokenResult(false, mapOf("message" to "wrong app user token"))
            } else {
                client.joinRoom(room((user["id"] as Number).toLong()))
                AuthTokenResult.AuthTokenResultSuccess
            }
        }
    }

    /** What the app's socket setting names (tracker.socket): this machine and the socket's port. */
    val url: String get() = "http://127.0.0.1:${socketServer.configuration.port}/"

    fun start() = socketServer.start()

    fun stop() = socketServer.stop()

    /** Sends [message] (a chat message's JSON) to the sockets of app user [userId]. */
    fun send(userId: Long, message: Map<String, Any?>) {
        val whole = message.mapValues { (_, v) -> if (v is Double && v % 1.0 == 0.0) v.toLong() else v }
        namespace.getRoomOperations(room(userId)).sendEvent("chat_message", whole)
    }

    private fun room(userId: Long) = "user-$userId"

    companion object {
        /** The chat API's path (res/raw/close_channel.json); the socket keeps it, as its namespace. */
        const val NAMESPACE = "/close/v1/"
    }
}
