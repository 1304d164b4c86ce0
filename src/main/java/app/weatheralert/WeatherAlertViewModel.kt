package app.weatheralert

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import app.logging.Logger
import app.sync.WeatherForecastRepository
import app.ui.chips.WeatherAlert2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.weather.alerts.WeatherAlertState
import kotlinx.coroutines.launch

/**
 * The weather alert detail sheet: the weather alerts at the current event's location. The sheet is
 * opened from the forecast with the formatted time it was opened for ("date", required).
 */
class WeatherAlertViewModel(
    savedStateHandle: SavedStateHandle,
    private val weatherRepository: WeatherForecastRepository
) : ViewModel() {

    val date: String

    private val _alerts = MutableStateFlow<List<WeatherAlert2>>(emptyList())
    val alerts: StateFlow<List<WeatherAlert2>> = _alerts.asStateFlow()

    /** The sheet's state (ContentLambda's weather alert kind reads its alerts). */
    val alert: StateFlow<WeatherAlertState> = _alerts.map { WeatherAlertState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, WeatherAlertState(emptyList()))

    init {
        if (!savedStateHandle.contains("date")) {
            throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
        }
        date = savedStateHandle.get<String>("date")
            ?: throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value")

        viewModelScope.launch {
            // Without an event, the coordinates fall back to 0.0, 0.0, as in the forecast.
            val event = EventHelper.eventStore.value
            try {
                _alerts.value = weatherRepository.refreshAsyncWeatherAlerts(event?.latitude ?: 0.0, event?.longitude ?: 0.0)
            } catch (e: Exception) {
                // An answer that does not read as alerts leaves the list empty.
                Logger.error(e, "Error fetching weather alerts")
            }
        }
    }
}
