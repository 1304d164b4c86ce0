package app.weather.alerts

import app.ui.chips.WeatherAlert2

/** What the weather alert sheet shows: the alerts at the event's location. */
data class WeatherAlertState(val alerts: List<WeatherAlert2>)
