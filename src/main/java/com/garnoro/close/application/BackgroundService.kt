/*
 * Keeps a chat connection alive in the background. The first start pulls the chat repository from
 * the channel graph, starts a PollTask once per second, and opens a websocket-only Socket.IO
 * connection whose events go to listeners bound to that repository. The static running flag makes
 * later starts no-ops until onDestroy or a failed setup clears it. onDestroy cancels the timer
 * before disconnecting the socket.
 */
package com.garnoro.close.application

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import chat.ChatMessageListener
import app.chat.ChatRepository2
import chat.SocketErrorListener
import chat.SocketEventListener

import app.ui.callbacks.ChatLogTags

import auth.AuthStore

import com.garvizo.close.channel.sdk.CloseChannelController

import threading.ThreadRunner

import io.socket.client.IO
import io.socket.client.Socket

import java.util.Timer

import tasks.PollTask

import di.ChannelGraphComponent as Graph

class BackgroundService : Service() {

    companion object {
        /**
         * Volatile so that starts and destroys seen on different threads agree on whether setup
         * has already run.
         */
        @Volatile
        var running = false
    }

    var timer: Timer? = null
    var timerTask: PollTask? = null
    lateinit var socketService: ChatRepository2

    override fun onDestroy() {
        running = false
        val tag = ChatLogTags.tag
        timerTask?.cancel()
        timerTask = null

        timer?.cancel()
        timer = null

        // onDestroy can run before any start has assigned socketService, and reading an unset
        // lateinit property would throw.
        if (::socketService.isInitialized) {
            socketService.socket?.let { s -> ThreadRunner.run { s.disconnect() } }
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A repeated start keeps the existing timer and socket instead of opening a second
        // connection.
        if (running) return START_STICKY

        running = true
        CloseChannelController.getInstance(application)

        val graph = CloseChannelController.graph
        socketService = ((graph as Graph)).chatRepositoryProvider.get()

        timer = Timer()
        val task = PollTask(this)
        timerTask = task
        // The first run happens at once, then every 1000 ms on the Timer's own thread.
        timer?.schedule(task, 0L, 1000L)

        val svc = socketService
        try {
            val url = svc.config.socket_base_url
            val options = IO.Options().apply {
                transports = arrayOf("websocket")
                auth = hashMapOf(
                    "token" to AuthStore.token
                )
            }

            // IO.socket only builds the client and does not connect, so every handler is attached
            // before the connect call below.
            svc.socket = IO.socket(url, options).apply {
                on(Socket.EVENT_CONNECT, SocketEventListener(svc, 0))
                on(Socket.EVENT_DISCONNECT, SocketEventListener(svc, 1))
                on(Socket.EVENT_CONNECT_ERROR, SocketErrorListener(0))
                on("exception", SocketErrorListener(1))
                on("chat_message", ChatMessageListener(svc, this@BackgroundService))
            }

            svc.socket?.let { s -> ThreadRunner.run { s.connect() } }

        } catch (e: Exception) {
            val tag = ChatLogTags.tag
            Log.e(tag, "Chat socket setup failed", e)
            // Undoes the timer and clears running so that a later start can retry the whole setup.
            timerTask?.cancel()
            timerTask = null
            timer?.cancel()
            timer = null
            running = false
        }

        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null
}
