package app.ui.participants

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.ui.chips.RaceStateNone as ProfileState
import nu.veldezo.event_core.data.model.Participant

class ParticipantBlinkLoop(
    private val participant: Participant,
    private val visibleState: MutableState<Boolean>,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As a LaunchedEffect block (ContentLambda kind 6). */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    /**
     * Runs one pass: ProfileState (no live GPS state, RaceStateNone) keeps the item visible; any other status toggles visibility
     * after 5000 ms.
     */
    suspend fun run() {

        if (participant.statusIndicator == ProfileState) {
            if (!visibleState.value) visibleState.value = true
        } else {
            delay(5000)
            visibleState.value = !visibleState.value
        }
    }
}
