/*
 * Draws one entry of a day strip, picked by index, and marks it selected when its day of month
 * matches the given date.
 */
package weather

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.ZonedDateTime

class DaySelector(
    private val days: List<ZonedDateTime>,
    private val date: ZonedDateTime,
    private val onDaySelected: (ZonedDateTime) -> Unit
) {

    @Composable
    operator fun invoke(index: Int) {
        val d = days[index]
        val selected = date.dayOfMonth == d.dayOfMonth
        // The click lambda is remembered per callback and day, so recomposition reuses the same
        // instance.
        WeatherDay(
            d,
            selected,
            remember(onDaySelected, d) { { onDaySelected(d) } }
        )
    }
}
