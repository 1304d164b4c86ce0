package dashboard

import nu.veldezo.event_core.feature.weather.WeatherForecastSport

/**
 * What the dashboard's weather card shows: the chosen sport, the selected forecast row (-1 for
 * none), the sports to choose from, and whether a forecast is loading.
 */
data class WeatherUiState(
    val sport: WeatherForecastSport,
    val selectedIndex: Int,
    val availableSports: List<WeatherForecastSport>,
    val loading: Boolean,
)
