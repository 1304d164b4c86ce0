/*
 * Lays out one row of three weather readings: temperature, wind and humidity. Each is drawn by
 * WeatherInfo from text the caller has already formatted.
 */
package app.tracking

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.mylaps.eventapp.kennedymarssomeren.R

import weather.WeatherInfo

class WeatherDetailsContent(
    val weatherIcon: Int,
    val highlighted: Boolean,
    val temperature: String,
    val windColor: Color,
    val windSpeed: String,
    val windDirectionRotation: Int,
    val humidity: String
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is black on a highlighted background and white otherwise; the humidity icon
            // follows the same rule.
            WeatherInfo(
                icon = weatherIcon,
                iconColor = if (highlighted) Color.Black else Color.White,
                text = temperature
            )

            // The padding adds 8 dp on each side of the empty Spacer, so it leaves a 16 dp gap.
            Spacer(Modifier.padding(8.dp))

            // The wind arrow keeps windColor whatever highlighted is, and is turned by
            // windDirectionRotation.
            WeatherInfo(
                icon = R.drawable.ic_arrow_up,
                iconColor = windColor,
                text = windSpeed,
                iconRotation = windDirectionRotation.toFloat()
            )

            Spacer(Modifier.padding(8.dp))

            WeatherInfo(
                icon = R.drawable.ic_humidity,
                iconColor = if (highlighted) Color.Black else Color.White,
                text = humidity
            )
        }
    }
}
