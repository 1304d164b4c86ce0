package tasks

import com.garnoro.close.application.BackgroundService
import com.garvizo.close.channel.sdk.CloseChannelController
import threading.ThreadRunner
import java.util.TimerTask

/**
 * BackgroundService's check, every second: while the app is in the foreground, a socket that
 * lost its connection is opened again (on ThreadRunner's thread).
 */
class PollTask(private val service: BackgroundService) : TimerTask() {
    override fun run() {
        if (CloseChannelController.isInBackground) return
        val socket = service.socketService.socket ?: return
        if (!socket.connected()) {
            ThreadRunner.run { socket.connect() }
        }
    }
}
