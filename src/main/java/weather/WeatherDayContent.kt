/*
 * Builds the scrollable detail sheet for one forecast day. From top to bottom it stacks a drag
 * handle, a day header, an optional day strip, the hourly chart, an alert summary, the performance
 * forecast, a text summary, condition tiles and a refresh button. All data and callbacks arrive as
 * parameters, and the only state it keeps is scroll positions. The chart parameters go straight to
 * HourlyForecastChart, and each strip entry is drawn by DaySelector, which reports taps through
 * onHourSelected.
 */
package weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R
import app.ui.chips.ChartPoint
import app.ui.chips.WeatherAlert2
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import performance.WeatherPerformanceForecast
import theme.LocalAppColors
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * FlowRow below needs the experimental layout opt-in. When isToday is true, the day strip is
 * hidden and the header shows the "now" string instead of the weekday.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun WeatherDayContent(
    isToday: Boolean,
    date: ZonedDateTime,
    hourlyForecasts: List<ZonedDateTime>,
    onHourSelected: (ZonedDateTime) -> Unit,
    alerts: List<WeatherAlert2>,
    onAlertSelected: (ZonedDateTime) -> Unit,
    dayIndex: Int,
    onDailySelected: (WeatherForecastSport) -> Unit,
    sport: WeatherForecastSport,
    dailyForecasts: List<WeatherForecastSport>,
    onRefresh: () -> Unit,
    marker: DefaultCartesianMarker.ValueFormatter,
    option: WeatherForecastOption,
    chartModel: CartesianValueFormatter,
    chartEntries: List<ChartPoint>,
    chartLayer: CartesianChartModelProducer,
    onChartPointSelected: (ChartPoint) -> Unit,
    summary: String,
    conditions: List<WeatherCondition>
) {
    // padding separates sections, and smallPadding separates a title from its content;
    // smallPadding is also the corner radius of the handle.
    val padding = 16.dp
    val smallPadding = 8.dp
    // Content of day
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.primary.copy(alpha = 0.12f))
            .padding(padding)
    ) {
        // Drag handle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // A 32 by 4 dp pill in a faint primary tint, used as the drag handle; it has no
            // gesture of its own here.
            Box(
                modifier = Modifier
                    .height(4.dp)
                    .width(32.dp)
                    .background(
                        MaterialTheme.colors.primary.copy(alpha = 0.2f),
                        RoundedCornerShape(smallPadding)
                    )
            )
        }
        // Padding on a Spacer applies to both sides, so 8 dp yields a 16 dp gap.
        Spacer(Modifier.padding(smallPadding))
        // Header of selected day
        Text(
            text = (if (isToday) stringResource(R.string.now) else date.dayOfWeek.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            ).uppercase(Locale.ROOT)),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        // By the same rule, 16 dp padding yields a 32 dp gap.
        Spacer(Modifier.padding(padding))

        // Day selector, scrolled to the selected day if not today
        if (!isToday) {
            // The list state is remembered inside this branch, so it is dropped when isToday turns
            // true and is recreated fresh later.
            val state = rememberLazyListState()
            // Picks the first entry with the same day of month as date; for example, a date on the
            // 14th matches the first entry falling on a 14th, and the result is -1 when none
            // matches.
            val index = hourlyForecasts.indexOfFirst { it.dayOfMonth == date.dayOfMonth }

            // Without a match, no scroll is launched and the strip stays at its start.
            if (index >= 0) {
                // Keyed on Unit, the scroll runs once when this branch enters composition, not
                // again when date or index change.
                LaunchedEffect(Unit) {
                    ScrollToIndex(state, index)(this)
                }
            }
            // Shares its state with the effect above, which is how the scroll reaches this row.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                horizontalArrangement = Arrangement.spacedBy(smallPadding)
            ) {
                // Each position gets a fresh DaySelector, which reads hourlyForecasts by that
                // index.
                items(hourlyForecasts.size) { itemIndex ->
                    DaySelector(hourlyForecasts, date, onHourSelected)(itemIndex)
                }
            }
            Spacer(Modifier.padding(padding))
        }
        // Hourly forecasts
        Text(
            text = stringResource(R.string.hourly_forecast).uppercase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.padding(smallPadding))
        // The chart receives the marker formatter, option, value formatter, points and model
        // producer unchanged.
        Card {
            HourlyForecastChart(marker, option, chartModel, chartEntries, chartLayer, onChartPointSelected)
        }
        Spacer(Modifier.padding(padding))
        // Alerts
        if (alerts.isNotEmpty()) {
            Text(
                text = stringResource(R.string.alerts).uppercase(Locale.ROOT),
                style = MaterialTheme.typography.subtitle2
            )
            Spacer(Modifier.padding(smallPadding))
            // Severity with the lowest rank among the alerts
            val severity = alerts.map { it.severity }.minBy { it.rankOfSeverity }
            // Shows the alert count together with the severity whose rankOfSeverity is lowest; for
            // example, ranks 1 and 3 pick the rank 1 severity. The emptiness check keeps minBy
            // from throwing, and a tap reports the day, not a single alert.
            WeatherAlertsSummary(
                Modifier
                    .fillMaxWidth()
                    .clickable { onAlertSelected(date) },
                alerts.size,
                severity
            )
            Spacer(Modifier.padding(padding))
        }
        // Weather performance forecast
        Text(
            text = stringResource(R.string.weather_performance_forecast)
                .uppercase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.padding(smallPadding))
        // Gets the theme primary from LocalAppColors; dayIndex, sport, dailyForecasts and the
        // selection callback pass through unchanged.
        WeatherPerformanceForecast(
            dayIndex,
            LocalAppColors.current.primary,
            onDailySelected,
            sport,
            dailyForecasts
        )
        Spacer(Modifier.padding(padding))
        // Daily summary
        Text(
            text = stringResource(R.string.daily_summary).uppercase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.padding(smallPadding))
        // The summary text is the only input to this section.
        Card {
            ProgressSection(summary = summary)
        }
        Spacer(Modifier.padding(padding))

        // Conditions
        Text(
            text = stringResource(R.string.conditions).uppercase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.padding(smallPadding))
        // Places at most two tiles per row, centred, with 8 dp between tiles and between rows, so
        // five conditions fill three rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(smallPadding, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(smallPadding),
            maxItemsInEachRow = 2
        ) {
            FlowRowContent(conditions)
        }
        Spacer(Modifier.padding(padding))
        // Comes last, with bottom padding, so it sits at the end of the scroll.
        WeatherRefreshButton(
            Modifier
                .fillMaxWidth()
                .padding(bottom = smallPadding),
            onRefresh
        )
    }
}
