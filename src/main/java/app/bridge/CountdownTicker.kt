/*
 * Counts down sixty seconds from the given start: each pass emits the formatted time left and
 * waits a second. Once nothing is left, it posts true to the view model's finished value and
 * returns.
 */
package app.bridge

import androidx.lifecycle.LiveDataScope
import datetime.formatDuration
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.delay

class CountdownTicker(
    private val startTime: LocalDateTime,
    private val countdownViewModel: CountdownViewModel
) {

    suspend operator fun invoke(liveData: LiveDataScope<String?>) {
        val endTime = startTime.plusSeconds(60)
        while (true) {
            var timeBetween = Duration.between(LocalDateTime.now(), endTime)
            // A start a minute or more back ends on the first pass, with nothing emitted.
            if (timeBetween.isNegative) {
                timeBetween = Duration.ZERO
            }
            if (timeBetween == Duration.ZERO) {
                countdownViewModel.mutableFinished.postValue(true)
                break
            } else {
                val emit = formatDuration(timeBetween, false, false)
                liveData.emit(emit)
                delay(1000L)
            }
        }
    }
}
