package app.ui.participants

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import tracking.ProgressInfo as Formatter
import nu.veldezo.event_core.data.model.Participant

class ParticipantRefreshLoop(
    private val formatterRef: Ref.ObjectRef<Formatter>,
    private val participant: Participant
) {

    /**
     * Recomputes progress every second, starting after one second; ends only when its coroutine is
     * cancelled.
     */
    suspend fun run() {
        delay(1.seconds)
        while (true) {
            formatterRef.element = participant.computeProgress()
            delay(1.seconds)
        }
    }
}
