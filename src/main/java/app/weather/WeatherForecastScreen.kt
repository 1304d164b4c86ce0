/*
 * Renders the forecast sheet: a header with the place and a close button, a row of chart option
 * buttons, and WeatherDayContent fed with chart points, a marker formatter and a one-line day
 * summary. content gets every value and callback from its caller together with the Composer, and
 * runs its UI inside ComposeBridge.call. chartPoints turns the hourly forecasts into points for
 * the selected option. Those points are remembered, so they, and the formatter built from them,
 * are rebuilt only when the forecasts or the option change.
 */
package app.weather

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chips.ChartPoint
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.ui.chips.WeatherAlert2
import app.weather.chart.ChartState
import app.weather.list.HourlyListState
import com.mylaps.eventapp.kennedymarssomeren.R
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import java.time.LocalDate
import java.time.ZonedDateTime
import K0.ComposeBridge
import kotlin.math.max
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import weather.WeatherDayContent
import weather.WeatherMarkerFormatter

/** Hours on the chart's axis, two digits ("07"). */
private val hourFormatter = object : CartesianValueFormatter {
    // The axis value is truncated toward zero before padding, so 7.0 and 7.9 both read "07".
    // Values of 100 or more keep all their digits.
    override fun format(context: CartesianMeasuringContext, value: Double, verticalAxisPosition: Axis.Position.Vertical?): CharSequence =
        "%02d".format(value.toInt())
}

/**
 * The weather forecast sheet's content (ContentLambda kind 14): the place and a close button and
 * the hourly chart's options over WeatherDayContent for [time]'s day (the current conditions when it is today), with the hourly chart
 * of the selected option, the alerts (a tap hands the time to onAlertSelected), the performance
 * forecast of the selected sport and the selected day's summary from the daily forecasts.
 */
object WeatherForecastScreen {
    @JvmStatic
    fun content(
        listState: HourlyListState, time: ZonedDateTime, locationName: String, hourlyForecasts: List<HourlyWeather>,
        dailyForecasts: List<DailyWeather>, performanceForecasts: Map<WeatherForecastSport, Int>,
        onSportSelected: (Any?) -> Unit, onOptionSelected: (Any?) -> Unit, selectedSport: WeatherForecastSport,
        selectedOption: WeatherForecastOption, selectedDay: String, availableDays: List<ZonedDateTime>, chartState: ChartState,
        temperature: UnitTemperature, onClose: () -> Unit, onDaySelected: (Any?) -> Unit, onAlertSelected: (Any?) -> Unit,
        showPerformance: Boolean, weatherAlerts: List<WeatherAlert2>, composer: Composer, changed: Int,
    ) = ComposeBridge.call(composer) {
        val context = LocalContext.current
        val points = remember(hourlyForecasts, selectedOption) { chartPoints(hourlyForecasts, selectedOption) }
        // Keyed on points, so the marker text always matches the chart it labels. It keeps the
        // context read above.
        val markerFormatter = remember(points) { WeatherMarkerFormatter(context, points) }
        // The day is matched by comparing [time]'s local date in its own zone with each daily
        // forecast's local date. When no day matches, the summary is empty.
        val day = dailyForecasts.firstOrNull { it.date.toLocalDate() == time.toLocalDate() }
        val summary = day?.let {
            // The text reads "<condition>, <min> - <max>", and the condition text is resolved from
            // its string resource through the context.
            context.getString(it.condition.description) + ", " + it.formattedMinTemperature() + " - " + it.formattedMaxTemperature()
        } ?: ""
        Column {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Text(locationName, Modifier.weight(1f).padding(top = 12.dp), style = MaterialTheme.typography.subtitle1)
                // The close label reuses the race replay's close string.
                TextButton(onClick = onClose) { Text(stringResource(R.string.race_replay_close)) }
            }
            // The hourly chart's options; the chosen one is bold.
            LazyRow(Modifier.padding(horizontal = 8.dp)) {
                // There is one button per WeatherForecastOption entry, in declaration order. A tap
                // only reports the option; the bold mark moves when the caller passes a new
                // selectedOption.
                items(WeatherForecastOption.entries) { option ->
                    TextButton(onClick = { onOptionSelected(option) }) {
                        Text(stringResource(option.stringRes), fontWeight = if (option == selectedOption) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
            // isToday compares against today's date in [time]'s zone, not the device zone.
            // hourlyForecasts receives availableDays, dailyForecasts receives the sports in
            // performanceForecasts, chartModel receives the hour formatter, and onDailySelected
            // receives the sport callback. dayIndex is the selected sport's score when
            // showPerformance is true. It is -1 otherwise, and also when the sport has no entry.
            WeatherDayContent(
                isToday = time.toLocalDate() == LocalDate.now(time.zone),
                date = time,
                hourlyForecasts = availableDays,
                onHourSelected = onDaySelected,
                alerts = weatherAlerts,
                onAlertSelected = onAlertSelected,
                dayIndex = if (showPerformance) performanceForecasts[selectedSport] ?: -1 else -1,
                onDailySelected = onSportSelected,
                sport = selectedSport,
                dailyForecasts = performanceForecasts.keys.toList(),
                // Choosing the shown day again loads it again.
                onRefresh = { onDaySelected(time) },
                marker = markerFormatter,
                option = selectedOption,
                chartModel = hourFormatter,
                chartEntries = points,
                chartLayer = chartState.modelProducer,
                onChartPointSelected = {},
                summary = summary,
                conditions = emptyList(),
            )
        }
    }

    /** The hourly values of [option] by hour of day; precipitation and UV are floored at 0.5, as the view model does. */
    private fun chartPoints(forecast: List<HourlyWeather>, option: WeatherForecastOption): List<ChartPoint> = forecast.map {
        // This when is used as a value, so it must cover all five options. A new enum entry stops
        // this from compiling until it gets a branch.
        val value = when (option) {
            WeatherForecastOption.TEMPERATURE -> it.temperature
            WeatherForecastOption.WIND_SPEED -> it.windSpeed
            // Small amounts are raised to the floor: 0.0 plots as 0.5, while 2.3 stays 2.3. UV
            // uses the same floor.
            WeatherForecastOption.PRECIPITATION -> max(0.5, it.precipitation)
            WeatherForecastOption.HUMIDITY -> it.humidity
            WeatherForecastOption.UV_INDEX -> max(0.5, it.uvIndex)
        }
        // x is only the hour of day, so forecasts that cross midnight repeat x values from 0 to
        // 23. Each point carries its hour's condition icon.
        ChartPoint(it.time.hour.toDouble(), value, it.condition.iconRes)
    }
}
