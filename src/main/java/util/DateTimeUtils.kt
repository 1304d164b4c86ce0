package util

import java.time.ZonedDateTime

object DateTimeUtils {

    fun now(): ZonedDateTime = ZonedDateTime.now()

    /**
     * The moment the given number of hours from now, in the device's time zone.
     */
    fun hoursFromNow(hours: Long): ZonedDateTime = now().plusHours(hours)
}
