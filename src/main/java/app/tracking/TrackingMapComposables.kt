/*
 * Renders weather UI on the tracking map, with mode choosing the content: mode 0 shows the
 * forecast and any other mode shows the current-weather panel. Each is wrapped in ApplyTheme and
 * fed from the fragment's raceViewModel.
 */
package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import theme.ApplyTheme

class TrackingMapComposables(private val fragment: TrackingMapFragment, val mode: Int) {

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> WeatherForecastContent()
            else -> WeatherInfoContent()
        }
    }

    @Composable
    private fun WeatherForecastContent() {
        // The forecast is passed on whatever its value, so this content is always composed.
        val forecast = fragment.raceViewModel.weatherForecast.collectAsState().value

        ApplyTheme {
            composeWeatherForecast(forecast, fragment)
        }
    }

    @Composable
    private fun WeatherInfoContent() {
        val context = LocalContext.current
        val weather = fragment.raceViewModel.currentWeather.collectAsState().value

        // The panel is drawn only while weather is non-null and weatherInfoVisible is true; a
        // LiveData with no value yet reads as null and hides the panel.
        if (weather != null && fragment.raceViewModel.weatherInfoVisible.observeAsState().value == true) {

            ApplyTheme {

                WeatherInfoPanel(weather, context, fragment)

            }
        }

    }

}
