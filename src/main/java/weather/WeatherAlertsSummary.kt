package weather

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.chips.WeatherAlert2
import com.mylaps.eventapp.kennedymarssomeren.R

/** Rank of an alert severity: 0 for the most severe (extreme), 4 for unknown. */
val WeatherAlert2.Severity.rankOfSeverity: Int
    get() = ordinal

/** The colour a severity is shown in: red, orange, amber, yellow, grey from extreme to unknown. */
fun WeatherAlert2.Severity.color(): Color = when (this) {
    WeatherAlert2.Severity.EXTREME -> Color(0xFFC62828)
    WeatherAlert2.Severity.SEVERE -> Color(0xFFEF6C00)
    WeatherAlert2.Severity.MODERATE -> Color(0xFFFFA000)
    WeatherAlert2.Severity.MINOR -> Color(0xFFFDD835)
    WeatherAlert2.Severity.UNKNOWN -> Color(0xFF9E9E9E)
}

/**
 * The weather sheet's alerts card: a warning icon in the colour of the most severe alert's
 * [severity], the number of alerts ([count]) and that severity. The caller makes it clickable.
 */
@Composable
fun WeatherAlertsSummary(modifier: Modifier, count: Int, severity: WeatherAlert2.Severity) {
    Card(modifier = modifier) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = severity.color()
            )
            Spacer(Modifier.padding(6.dp))
            Column {
                Text(
                    text = pluralStringResource(R.plurals.weather_alerts_count, count, count),
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = stringResource(R.string.weather_alerts_severity, severity.name.lowercase().replaceFirstChar { it.uppercase() }),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
