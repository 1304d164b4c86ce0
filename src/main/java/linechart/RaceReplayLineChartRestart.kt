/*
 * Captures every argument of one RaceReplayLineChart call as constructor values. When invoked with
 * a composer, it calls the chart again with those same values and that composer.
 */
package linechart

import androidx.compose.runtime.Composer
import app.ui.compose.RaceReplayLineChart
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import nu.veldezo.event_core.data.model.UnitDistance

/** Restart block of RaceReplayLineChart: recomposes the chart with the same arguments. */
class RaceReplayLineChartRestart(
    private val modelProducer: CartesianChartModelProducer,
    private val selectedLineGraphOption: RaceReplayLineGraphOptions,
    private val unitDistance: UnitDistance,
    private val maxDistanceInMeters: Double?,
    private val xAxisValueList: ArrayList<Float>,
    private val athleteHeightList: ArrayList<Int>,
    private val onMarkerUpdate: Function1<Double, Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument is never read. Only the stored changed value, with its lowest bit set,
     * reaches the chart, along with the composer passed in here.
     */
    override fun invoke(composer: Composer, force: Int) {
        // Arguments go in the chart's declared order, so any change to that signature must be
        // mirrored here. changed or 1 sets bit 0 whatever changed held; for example, 6 becomes 7.
        RaceReplayLineChart(
            modelProducer, selectedLineGraphOption, unitDistance, maxDistanceInMeters, xAxisValueList,
            athleteHeightList, onMarkerUpdate, composer, K0.b_2.y(changed or 1),
        )
    }
}
