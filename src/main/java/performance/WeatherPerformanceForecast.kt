package performance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.purchase.WeatherForecastLambda
import nu.veldezo.event_core.feature.weather.WeatherForecastSport

/**
 * The weather performance forecast card: the [score] (0 to 10) of the day's weather for [sport],
 * with a selector over [sports] that reports the chosen one to [onSportSelected], and the score
 * on a coloured slider whose thumb is filled with [color].
 */
@Composable
fun WeatherPerformanceForecast(
    score: Int,
    color: Color,
    onSportSelected: (WeatherForecastSport) -> Unit,
    sport: WeatherForecastSport,
    sports: List<WeatherForecastSport>
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        WeatherForecastLambda(score, sports, sport, onSportSelected, color)()
    }
}
