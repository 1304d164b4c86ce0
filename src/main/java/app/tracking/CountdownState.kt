/*
 * Carries a countdown duration as a race timer state, with a short text form.
 */
package app.tracking

import java.time.Duration

data class CountdownState(
    val duration: Duration,
) : RaceTimerState {
    override fun toString(): String = "Countdown(duration=$duration)"
}
