package app.dates

import datetime.currentUtcTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The range of days the weather forecast offers: from today up to a number of days ahead, in the
 * device's zone.
 */
object EnabledChecker {

    /** Now, the first day that can be chosen. */
    fun firstDate(): ZonedDateTime? = currentUtcTime().withZoneSameInstant(ZoneId.systemDefault())

    /** The same time of day `days` days after firstDate, the last day that can be chosen. */
    fun lastDate(days: Int): ZonedDateTime? = firstDate()?.plusDays(days.toLong())
}
