/*
 * Keeps a card's progress helper and elapsed-time text current until the calling coroutine is
 * cancelled.
 */
package app.tracking

import androidx.compose.runtime.MutableState
import app.ui.chips.ChipHelper
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant

/**
 * Recomputes the participant's progress and elapsed time every second.
 */
internal suspend fun refreshParticipant(
    participant: Participant,
    formatterRef: Ref.ObjectRef<ChipHelper>,
    helper: MutableState<String>
) {
    // Waits first, because the caller has just computed both values during composition.
    delay(1.seconds)
    while (true) {
        formatterRef.element = participant.computeProgress()
        helper.value = participant.formatElapsedTime()
        delay(1.seconds)
    }
}
