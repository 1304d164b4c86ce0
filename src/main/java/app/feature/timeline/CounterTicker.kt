package app.feature.timeline

import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Writes the days, hours, minutes and seconds left until dateTime into the counter row, once a
 * second while the scope is active; 0 everywhere once the time has passed.
 */
class CounterTicker(
    val dateTime: ZonedDateTime,
    val holder: CounterHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val left = Duration.between(ZonedDateTime.now(), dateTime).let { if (it.isNegative) Duration.ZERO else it }
            with(holder.binding) {
                days.text = left.toDays().toString()
                hours.text = left.toHoursPart().toString()
                minutes.text = left.toMinutesPart().toString()
                seconds.text = left.toSecondsPart().toString()
            }
            if (left.isZero) return
            delay(1000L)
        }
    }
}
