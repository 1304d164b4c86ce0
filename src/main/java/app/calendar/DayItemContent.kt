package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.callback.Consumer
import weather.DaySelector
import java.time.ZonedDateTime

/**
 * One day of a row of days (ListContent's last kind): the day at an index as the weather sheet's
 * day selector draws it, marked when it is [date]'s day; a tap hands the day to [onDaySelected].
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun DayItemContent(days: List<*>, date: ZonedDateTime, onDaySelected: Consumer): @Composable LazyItemScope.(Int) -> Unit {
    val selector = DaySelector(days as List<ZonedDateTime>, date) { onDaySelected.invoke(it) }
    return { index -> selector(index) }
}
