/*
 * Builds two Compose overlays for the tracking map from weather data: a tappable chip with today's
 * high and low, and a current-conditions panel drawn by WeatherDetailsContent. Numbers are rounded
 * to whole values before formatting. The chip's tap invokes TrackingMapLazyProvider with kind 6.
 */
package app.tracking

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.math.roundToInt
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/** The forecast chip over the map: today's high and low; a tap opens today's forecast (DayDirections). */
@Composable
internal fun composeWeatherForecast(forecast: List<DailyWeather>, fragment: TrackingMapFragment) {
    // The first entry is treated as today; an empty list draws nothing.
    val today = forecast.firstOrNull() ?: return
    // The outer padding gives a margin and the inner one spacing inside the translucent rounded
    // background, with clickable between them so the tap area covers the background; e.g. 21.6 and
    // 12.4 show as "22° / 12°".
    Text(
        "${today.temperatureMax.roundToInt()}° / ${today.temperatureMin.roundToInt()}°",
        Modifier.padding(8.dp)
            .background(Color(0xCC000000), RoundedCornerShape(8.dp))
            .clickable { TrackingMapLazyProvider(fragment, 6)() }
            .padding(8.dp),
        color = Color.White,
    )
}

/** The current weather panel over the map: temperature, wind (arrow turned to its direction) and humidity. */
@Composable
internal fun WeatherInfoPanel(weather: CurrentWeather, context: Context, fragment: TrackingMapFragment) {
    // The arguments are positional; the wind direction is truncated, e.g. 247.9 becomes 247.
    WeatherDetailsContent(
        R.drawable.ic_cloudy,
        false,
        "${weather.temperature.roundToInt()}°",
        Color.White,
        "${weather.windSpeed.roundToInt()} km/h",
        weather.windDirection.toInt(),
        "${weather.humidity.roundToInt()}%",
    ).Content()
}
