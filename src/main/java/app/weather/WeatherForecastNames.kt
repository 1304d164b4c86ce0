package app.weather

import forecast.WeatherForecastBottomSheetArgs

/** The forecast sheet's view model and state under the names its content (ContentLambda kind 14) uses. */
typealias WeatherForecastViewModel = WeatherDetailViewModel

typealias WeatherForecastState = WeatherUiState

/** The forecast sheet's arguments. */
typealias ForecastArguments = WeatherForecastBottomSheetArgs

/** The day the sheet opens on (its "day" argument). */
val WeatherForecastBottomSheetArgs.startTime: String get() = day

/** Whether the sport performance forecast shows: the sheet shows it for every day. */
val WeatherForecastBottomSheetArgs.showPerformance: Boolean get() = true
