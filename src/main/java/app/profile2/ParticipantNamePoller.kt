/*
 * Emits the participant's initials once a second, looping until its coroutine is cancelled.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay

suspend fun ParticipantDetailViewModel.participantNamePoller(it: LiveDataScope<String?>) {
    while (true) {
        // Null while no participant is loaded.
        val value = participant.value?.initials
        it.emit(value)
        delay(1000)
    }
}
