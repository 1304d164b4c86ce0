/*
 * Runs the message queue in the background. The first start takes the MessageQueue from the
 * channel graph and launches QueueRunBlock on Dispatchers.IO, passing it a callback that stops the
 * service. The static running flag turns later starts into no-ops until onDestroy clears it, and
 * onDestroy also cancels the launched job.
 */
package com.garnoro.close.application

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.chat.MessageQueue
import chat.QueueRunBlock

import app.ui.callbacks.ChatLogTags

import com.garvizo.close.channel.sdk.CloseChannelController

import java.util.Timer

import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import di.ChannelGraphComponent as Graph

class QueueRunnerService : Service() {

    companion object {
        /**
         * Volatile so that starts and destroys on different threads agree on whether a queue job
         * was already launched.
         */
        @Volatile
        var running = false
    }

    var timer: Timer? = null
    var task: TimerTask? = null
    private var queueJob: Job? = null
    lateinit var queueService: MessageQueue

    override fun onDestroy() {
        running = false
        val tag = ChatLogTags.tag

        task?.cancel()
        task = null

        timer?.cancel()
        timer = null

        // GlobalScope does not tie the job to the service's lifetime, so this cancel is what ends
        // its work when the service goes away.
        queueJob?.cancel()
        queueJob = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (running) return START_STICKY
        running = true

        CloseChannelController.getInstance(application)

        val graph = CloseChannelController.graph
        val svc = ((graph as Graph)).messageQueueProvider.get()
        queueService = svc

        val queueSvc = queueService

        // The queue is empty: the service stops until a message is queued again.
        val onDone = { stopSelf() }

        // Runs QueueRunBlock in GlobalScope on Dispatchers.IO, so
        // onStartCommand returns without waiting for it.
        queueJob = GlobalScope.launch(
            Dispatchers.IO,
            block = QueueRunBlock(queueSvc, onDone, null) as suspend CoroutineScope.() -> Unit
        )

        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null
}
