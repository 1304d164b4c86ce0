/*
 * Refreshes the progress formatter it shares with ParticipantItemContent through a Ref. It
 * recomputes the formatter from the participant once per second, starting one second after launch.
 */
package app.ui.participants

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import tracking.ProgressInfo as Formatter
import nu.veldezo.event_core.data.model.Participant

class ParticipantRefreshLoop(
    private val formatterRef: Ref.ObjectRef<Formatter>,
    private val participant: Participant,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As a LaunchedEffect block (ContentLambda kind 6). */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        delay(1.seconds)
        // The loop has no exit of its own and ends only when its coroutine is cancelled, which
        // makes delay throw.
        while (true) {
            formatterRef.element = participant.computeProgress()
            delay(1.seconds)
        }
    }
}
