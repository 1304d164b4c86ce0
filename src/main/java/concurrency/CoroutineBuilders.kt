package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object CoroutineBuilders {
    /** Runs block to completion on the calling thread, blocking it meanwhile. */
    fun <T> blockingRun(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /** Starts block in scope and returns its job. */
    fun launchJob(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)
}
