package app.weather.list

import androidx.compose.foundation.lazy.LazyListState

/** The scroll position of the forecast sheet's day list. */
class HourlyListState {
    val lazyListState = LazyListState()
}
