package nu.veldezo.event_core.feature.weather

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import app.weather.WeatherDetailViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import forecast.WeatherForecastBottomSheetArgs
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import weather.WeatherDayContent
import weather.WeatherMarkerFormatter

/** Hours on the chart's axis, two digits ("07"). */
private val hourFormatter = object : CartesianValueFormatter {
    override fun format(
        context: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?
    ): CharSequence = "%02d".format(value.toInt())
}

/** The time an alert detail is opened for, as the alert sheet's "date" argument. */
private val alertDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/**
 * The weather forecast sheet's content: [viewModel]'s day (the current conditions when [args] says
 * isNow) shown by WeatherDayContent, with a progress bar over it while loading. Choosing a day, a
 * sport or refresh goes to the view model; the alerts card opens the alert detail sheet from the
 * fragment that hosts the screen (the LocalViewModelStoreOwner the sheet provides).
 */
@Composable
fun WeatherForecastScreen(viewModel: WeatherDetailViewModel, args: WeatherForecastBottomSheetArgs) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val host = LocalViewModelStoreOwner.current as? Fragment
    val date = remember(state.day) { ZonedDateTime.parse(state.day, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    val modelProducer = remember { CartesianChartModelProducer() }
    val markerFormatter = remember(state.chartPoints) { WeatherMarkerFormatter(context, state.chartPoints) }
    Box {
        WeatherDayContent(
            isToday = args.isNow,
            date = date,
            hourlyForecasts = state.days,
            onHourSelected = viewModel::selectDay,
            alerts = state.alerts,
            onAlertSelected = { time -> openAlerts(host, time) },
            dayIndex = state.score,
            onDailySelected = viewModel::selectSport,
            sport = state.sport,
            dailyForecasts = state.sports,
            onRefresh = viewModel::refresh,
            marker = markerFormatter,
            option = state.option,
            chartModel = hourFormatter,
            chartEntries = state.chartPoints,
            chartLayer = modelProducer,
            // The marker shows the touched hour's condition; nothing else follows the touch.
            onChartPointSelected = {},
            summary = state.summary,
            conditions = state.conditions
        )
        if (state.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}

/** Opens the weather alert detail sheet for [time] (in UTC), unless the sheet has already left. */
private fun openAlerts(host: Fragment?, time: ZonedDateTime) {
    if (host == null || !host.isAdded) return
    val bundle = Bundle()
    bundle.putString("date", time.withZoneSameInstant(ZoneOffset.UTC).format(alertDateFormat))
    try {
        NavHostFragment.findNavController(host).navigate(R.id.action_to_weatherAlertDetail, bundle)
    } catch (e: IllegalArgumentException) {
        Log.w("WeatherForecastScreen", "No navigation ${e.message}")
    }
}
