/*
 * Puts the race replay line chart behind a plain entry point: content hands its chart arguments
 * through ComposeBridge.call to the private composable Graph. Graph wraps the caller's marker
 * listener, so each shown or updated marker first stores the first target's x in the shared
 * ReplayMarkerState and then forwards the call. Graph reads that state while composing, so a new
 * marked x makes Compose run Graph again. The chart's persistent markers then add the touch marker
 * at that x, after the caller's own markers.
 */
package replaygraph

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.core.cartesian.CartesianChart
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import K0.ComposeBridge
import replaychart.ReplayMarkerState

/** The line chart of the race replay, called from the lowered RaceReplayLineChart. */
object ReplayLineGraph {
    /**
     * One line per participant ([lines] holds LineCartesianLayer.Line) over [modelProducer]'s
     * series. [persistentMarkers] places the always-shown markers; [marker] follows the touch and
     * reports through [markerListener], and after the touch ends its guideline stays at the last
     * marked x kept in [markerState]. With no [modifier] the chart is full width and 200 dp high.
     */
    @JvmStatic
    fun content(
        lines: List<Any?>,
        modelProducer: CartesianChartModelProducer,
        startAxis: VerticalAxis<Axis.Position.Vertical.Start>,
        bottomAxis: HorizontalAxis<Axis.Position.Horizontal.Bottom>,
        persistentMarkers: Function2<CartesianChart.PersistentMarkerScope, ExtraStore, Unit>,
        modifier: Modifier?,
        marker: CartesianMarker,
        markerListener: CartesianMarkerVisibilityListener,
        markerState: ReplayMarkerState,
        composer: Composer,
        changed: Int,
    ) {
        // The composer goes to ComposeBridge.call with the block; changed is not passed on, so
        // Graph gets only the chart arguments.
        ComposeBridge.call(composer) {
            Graph(lines, modelProducer, startAxis, bottomAxis, persistentMarkers, modifier, marker, markerListener, markerState)
        }
    }

    @Composable
    private fun Graph(
        lines: List<Any?>,
        modelProducer: CartesianChartModelProducer,
        startAxis: VerticalAxis<Axis.Position.Vertical.Start>,
        bottomAxis: HorizontalAxis<Axis.Position.Horizontal.Bottom>,
        persistentMarkers: Function2<CartesianChart.PersistentMarkerScope, ExtraStore, Unit>,
        modifier: Modifier?,
        marker: CartesianMarker,
        markerListener: CartesianMarkerVisibilityListener,
        markerState: ReplayMarkerState,
    ) {
        // Each callback reaches markerListener with the same marker and targets it received, so
        // the caller sees what it would see without the wrapper.
        val listener = object : CartesianMarkerVisibilityListener {
            override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                // A target at x 3.0 stores 3.0; an empty list stores null and so drops the kept
                // guideline.
                markerState.markedX = targets.firstOrNull()?.x
                markerListener.onShown(marker, targets)
            }

            override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                markerState.markedX = targets.firstOrNull()?.x
                markerListener.onUpdated(marker, targets)
            }

            // markedX is left as it is, so the guideline stays at the last marked x once the touch
            // ends.
            override fun onHidden(marker: CartesianMarker) {
                markerListener.onHidden(marker)
            }
        }
        // Read once per composition; the persistentMarkers lambda below uses this value, and null
        // adds no extra marker.
        val markedX = markerState.markedX
        // Every element of lines is cast to LineCartesianLayer.Line, so a null or any other type
        // throws here.
        val chart = rememberCartesianChart(
            rememberLineCartesianLayer(LineCartesianLayer.LineProvider.series(lines.map { it as LineCartesianLayer.Line })),
            startAxis = startAxis,
            bottomAxis = bottomAxis,
            marker = marker,
            markerVisibilityListener = listener,
            persistentMarkers = { extraStore ->
                persistentMarkers(this, extraStore)
                if (markedX != null) marker at markedX
            },
        )
        CartesianChartHost(chart, modelProducer, modifier ?: Modifier.fillMaxWidth().height(200.dp))
    }
}
