package app.profile2

import androidx.compose.runtime.MutableState
import app.tracking.ParticipantPassingInfo
import indicator.GpsStatus
import app.ui.chips.GpsStatusPaused
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.RaceState

/** While the race is running, toggles [dateRange] after five seconds; a paused status only makes sure it is set. */
class BlinkingStatusEffect(
    private val participant: ParticipantPassingInfo,
    private val status: GpsStatus,
    private val dateRange: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Outside a running race, dateRange is left as it is.
        if (participant.participant.race?.state != RaceState.DURING) return
        // A paused status holds dateRange at true instead of toggling.
        if (status is GpsStatusPaused) {
            if (!dateRange.value) {
                dateRange.value = true
            }
            return
        }
        // Cancellation during the delay skips the toggle, so each completed run flips dateRange
        // once.
        delay(5000L)
        dateRange.value = !dateRange.value
    }
}
