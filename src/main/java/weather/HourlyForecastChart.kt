/*
 * Three parts share the chart. A LaunchedEffect pushes the points into modelProducer each time the
 * list changes. A listener, remembered once, maps a touched column back to its point. The chart is
 * built from a column layer, two axes and that marker. Because the listener outlives
 * recompositions, it reads the points and the callback through updated state holders.
 */
package weather

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.chips.ChartPoint
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberStart
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.rememberDefaultCartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.data.ColumnCartesianLayerModel
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import nu.veldezo.event_core.feature.weather.WeatherForecastOption

/**
 * The weather sheet's hourly chart of [option] (its icon and name above): a column per point of
 * [points] at its hour, the hours labelled by [hourFormatter]. Touching a column shows a marker
 * whose label [markerFormatter] makes (the condition icon) and reports the point to
 * [onPointSelected]. [modelProducer] carries the points to the chart.
 */
@Composable
fun HourlyForecastChart(
    markerFormatter: DefaultCartesianMarker.ValueFormatter,
    option: WeatherForecastOption,
    hourFormatter: CartesianValueFormatter,
    points: List<ChartPoint>,
    modelProducer: CartesianChartModelProducer,
    onPointSelected: (ChartPoint) -> Unit
) {
    // The listener is created only once, so it reads the list through this holder; without it a
    // touch would search the first list it saw.
    val currentPoints = rememberUpdatedState(points)
    // The same holds for the callback, so the lambda from the latest composition is the one
    // called.
    val onSelected = rememberUpdatedState(onPointSelected)
    // A chart needs at least one column, so an empty list leaves the last model in place.
    LaunchedEffect(points) {
        if (points.isNotEmpty()) {
            // The transaction gives the producer a single column series: its x values come from
            // each point's x and its heights from its value, in list order.
            modelProducer.runTransaction {
                add(ColumnCartesianLayerModel.partial { series(points.map { it.x }, points.map { it.value }) })
            }
        }
    }
    // remember with no keys keeps one listener object for as long as this composable stays, which
    // is why it reads the holders above.
    val listener = remember {
        object : CartesianMarkerVisibilityListener {
            /**
             * Both showing the marker and moving it report, so a move to another column reports
             * that column's point as well.
             */
            override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                report(targets)
            }

            override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                report(targets)
            }

            /**
             * Only the first target's x counts, and a point is reported only when the current list
             * holds one with exactly that x; an x with no match reports nothing.
             */
            private fun report(targets: List<CartesianMarker.Target>) {
                val x = targets.firstOrNull()?.x ?: return
                currentPoints.value.firstOrNull { it.x == x }?.let { onSelected.value(it) }
            }
        }
    }
    val primary = MaterialTheme.colors.primary
    Column(modifier = Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WeatherInfo(icon = option.resId, iconColor = primary, text = stringResource(option.stringRes))
        }
        Spacer(Modifier.padding(4.dp))
        // The remembered ChartRangeProvider keeps the layer from getting a new provider on every
        // recomposition.
        val chart = rememberCartesianChart(
            rememberColumnCartesianLayer(rangeProvider = remember { ChartRangeProvider() }),
            startAxis = VerticalAxis.rememberStart(),
            bottomAxis = HorizontalAxis.rememberBottom(valueFormatter = hourFormatter),
            marker = rememberDefaultCartesianMarker(
                label = rememberTextComponent(color = MaterialTheme.colors.onSurface),
                valueFormatter = markerFormatter
            ),
            markerVisibilityListener = listener,
        )
        // The host draws whatever model the producer last received, kept apart from the chart
        // definition.
        CartesianChartHost(chart, modelProducer, Modifier.fillMaxWidth().height(200.dp))
    }
}
