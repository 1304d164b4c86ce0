/*
 * Builds one lazy-list row per alert and draws the weather data source's attribution line. An
 * instance is handed over as a LazyListScope builder. invoke adds a column for each element of the
 * untyped alert list. Severity and description appear only when the element is a WeatherAlert2,
 * and a details link always follows.
 */
package app.weather

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.chips.WeatherAlert2
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The rows of MapUtils.weatherAlertsSection: each alert's severity and description, and "More
 * details", which hands the alert to onMoreDetailsClicked.
 */
class WeatherAlertClickHandler(
    private val weatherAlerts: List<Any?>,
    private val onMoreDetailsClicked: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No key is given, so rows are told apart by position. An empty alert list adds no rows.
        scope.items(weatherAlerts) { alert ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                (alert as? WeatherAlert2)?.let {
                    // The severity name is lowercased, then its first letter is uppercased, so a
                    // name HIGH shows as "High".
                    Text(it.severity.name.lowercase().replaceFirstChar { c -> c.uppercase() }, style = MaterialTheme.typography.subtitle2)
                    Text(it.description, style = MaterialTheme.typography.body2)
                }
                // This link is drawn even for an element that is not a WeatherAlert2, so such a
                // row holds only the link. The callback receives the raw element as it was in the
                // list.
                Text(
                    stringResource(R.string.weather_alert_details),
                    Modifier.clickable { onMoreDetailsClicked(alert) },
                    color = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/** The weather data source's line under the alerts; a tap opens the source's website. */
@Composable
fun WeatherDataAttribution(modifier: Modifier, onClick: () -> Unit) {
    // The click is chained after the caller's modifier, so it acts on the area that modifier
    // defines.
    Text(stringResource(R.string.weather_data_attribution), modifier.clickable(onClick = onClick), style = MaterialTheme.typography.caption)
}
