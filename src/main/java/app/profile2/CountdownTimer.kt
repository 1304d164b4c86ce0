package app.profile2

import androidx.lifecycle.LiveDataScope
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay

// Emits the remaining time until the participant's finish time every second, stopping once it reaches zero.
suspend fun ParticipantDetailViewModel.countdownTimer(it: LiveDataScope<Duration?>) {
    while (true) {
        val finishTime = participant.value?.finish_time
        val value: Duration? = if (finishTime != null) {
            var endTime: Duration? = Duration.between(ZonedDateTime.now(), finishTime)
            // A finish time already in the past is clamped to zero rather than going negative.
            if (endTime?.isNegative == true) endTime = null
            endTime ?: Duration.ZERO
        } else null
        it.emit(value)
        // Zero ends the loop; with no finish time it keeps emitting null every second.
        if (value == Duration.ZERO) break
        delay(1000)
    }
}
