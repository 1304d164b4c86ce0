package app.time

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Formats time with a DateTimeFormatter pattern, in the device's zone (e.g. "EEE dd" gives
 * "Sun 10").
 */
fun formatDate(pattern: String, time: ZonedDateTime): String =
    time.format(DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()))

/** Midnight of the same day, in the same zone. */
fun ZonedDateTime.startOfDay(): ZonedDateTime = withHour(0).withMinute(0).withSecond(0).withNano(0)

/** formatDate under the name the Compose content calls. */
object DateFormatting {
    @JvmStatic
    fun format(pattern: String, time: ZonedDateTime): String = formatDate(pattern, time)
}
