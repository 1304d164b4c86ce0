/*
 * Drives a blink flag: holds it on while the participant's GPS is paused, otherwise flips it after
 * five seconds.
 */
package app.tracking

import androidx.compose.runtime.MutableState
import app.ui.chips.GpsStatusPaused
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant

internal suspend fun toggle(
    participant: Participant,
    ref: MutableState<Boolean>
) {
    if (participant.statusIndicator is GpsStatusPaused) {
        if (!ref.value) {
            ref.value = true
        }
        return
    }

    delay(5_000)
    ref.value = !ref.value
}
