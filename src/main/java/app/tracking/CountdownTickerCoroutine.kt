/*
 * Publishes the time left until countdownTo to countdownState about once a second, and ends at
 * zero or when the coroutine is cancelled.
 */
package app.tracking

import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun TrackingViewModel.countdownTickerCoroutine(countdownTo: ZonedDateTime) {
    while (coroutineContext.isActive) {
        // A target in the past clamps to zero, so one zero state is published and the loop exits.
        val remaining = Duration.between(
            ZonedDateTime.now(ZoneOffset.UTC),
            countdownTo
        ).takeUnless { it.isZero || it.isNegative } ?: Duration.ZERO

        countdownState.value = CountdownState(remaining)

        if (remaining.isZero) break
        delay(1_000)
    }
}
