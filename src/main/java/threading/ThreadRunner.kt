package threading

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the chat SDK's short blocking jobs (opening and closing the socket) one after another on
 * its own background thread.
 */
object ThreadRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "close-channel") }

    @JvmStatic
    fun run(task: Runnable) = executor.execute(task)
}
