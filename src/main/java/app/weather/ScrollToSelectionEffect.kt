package app.weather

import app.weather.chart.ChartState
import app.weather.list.HourlyListState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Scrolls the forecast sheet's day list to the selected day, when it is in the list. */
class ScrollToSelectionEffect(
    private val state: WeatherForecastState,
    private val listState: HourlyListState,
    private val chartState: ChartState,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index = state.availableDays.indexOfFirst { it.toLocalDate().toString() == state.selectedDay.take(10) }
        if (index >= 0) listState.lazyListState.scrollToItem(index)
    }
}
