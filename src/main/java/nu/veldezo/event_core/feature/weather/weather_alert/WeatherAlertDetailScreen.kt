/*
 * Shows a sheet body of weather alerts in Compose: a bold title, then one block per alert, ordered
 * by severity. Each block is coloured through severityColor. The click handler reaches only alerts
 * that carry a details URL.
 */
package nu.veldezo.event_core.feature.weather.weather_alert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chips.WeatherAlert2
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The alerts, most severe first, each with its severity, area, description and end time; an alert
 * without a details URL is not clickable. With no alerts a single line says so.
 */
@Composable
fun WeatherAlertList(alerts: List<WeatherAlert2>, onAlertClick: (WeatherAlert2) -> Unit) {
    // Scrolling is applied before padding, so the 16 dp padding scrolls with the content rather
    // than staying fixed at the edges.
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            stringResource(R.string.weather_alert_title),
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Bold,
        )
        // With an empty list only the title and this line are drawn, because the forEach below
        // then draws nothing.
        if (alerts.isEmpty()) {
            Text(stringResource(R.string.weather_alert_none), style = MaterialTheme.typography.body2)
        }
        // Severity constants are declared from extreme to unknown.
        alerts.sortedBy { it.severity.ordinal }.forEach { alert ->
            val clickable = if (alert.detailsUrl.isNotEmpty()) Modifier.clickable { onAlertClick(alert) } else Modifier
            // Only alerts with a non-empty detailsUrl get the click modifier; the others get the
            // bare Modifier and ignore taps.
            Column(Modifier.fillMaxWidth().then(clickable), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The enum name is lowercased and its first letter capitalised, so EXTREME is
                // shown as "Extreme".
                Text(
                    alert.severity.name.lowercase().replaceFirstChar { it.uppercase() },
                    color = severityColor(alert.severity),
                    style = MaterialTheme.typography.subtitle2,
                    fontWeight = FontWeight.Bold,
                )
                alert.areaName?.let { Text(it, style = MaterialTheme.typography.subtitle1) }
                Text(alert.description, style = MaterialTheme.typography.body2)
                // The expiry instant is shifted into the device's time zone and formatted in the
                // locale's SHORT date-time style; an alert with no expireTime shows no "until"
                // line.
                alert.expireTime?.let { expires ->
                    val time = expires.withZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
                    Text(stringResource(R.string.weather_alert_until, time), style = MaterialTheme.typography.caption)
                }
                // This uses the same test as the click modifier, so the details link text appears
                // exactly on the blocks that can be tapped.
                if (alert.detailsUrl.isNotEmpty()) {
                    Text(
                        stringResource(R.string.weather_alert_details),
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding a Severity constant will not compile until it is given a
 * colour here.
 */
private fun severityColor(severity: WeatherAlert2.Severity): Color =
    when (severity) {
        WeatherAlert2.Severity.EXTREME -> Color(0xFFB71C1C)
        WeatherAlert2.Severity.SEVERE -> Color(0xFFE65100)
        WeatherAlert2.Severity.MODERATE -> Color(0xFFF9A825)
        WeatherAlert2.Severity.MINOR -> Color(0xFF2E7D32)
        WeatherAlert2.Severity.UNKNOWN -> Color(0xFF616161)
    }
