package datetime

import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun currentUtcTime(): ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)

fun isZeroOrNegative(duration: Duration): Boolean = duration.isZero || duration.isNegative

fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()

/**
 * "H:MM:SS", with hours always in two digits ("01:02:03"); hideHours leaves out hours that are
 * zero ("02:03"), and addFractionDigit adds tenths of a second ("02:03.4").
 */
fun formatDuration(duration: Duration, addFractionDigit: Boolean, hideHours: Boolean): String {
    val hours = duration.toHours()
    val minutes = duration.toMinutesPart()
    val seconds = duration.toSecondsPart()
    val text = if (hideHours && hours == 0L) "%02d:%02d".format(minutes, seconds)
    else "%02d:%02d:%02d".format(hours, minutes, seconds)
    return if (addFractionDigit) text + "." + duration.toMillisPart() / 100 else text
}
