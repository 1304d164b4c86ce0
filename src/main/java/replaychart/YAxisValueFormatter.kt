package replaychart

import app.ui.compose.formatDurationParts
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import durationformat.DurationTextFormatter
import java.time.Duration
import kotlin.math.roundToInt
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import settings.DistanceUnit

/**
 * Labels the y axis of the replay line chart for the selected option: speeds (m/s) in km/h, paces
 * (seconds per metre) as minutes:seconds per [unitDistance]. [caseIndex] 0 is the line chart; it is
 * the only case.
 */
class YAxisValueFormatter(
    private val option: RaceReplayLineGraphOptions,
    private val unitDistance: DistanceUnit,
    private val caseIndex: Int,
) : CartesianValueFormatter {
    override fun format(
        context: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?,
    ): CharSequence =
        when (option) {
            // 5 m/s gives "18".
            RaceReplayLineGraphOptions.Speed -> (value * 3.6).roundToInt().toString()
            RaceReplayLineGraphOptions.Pace -> {
                val duration = Duration.ofMillis((unitDistance.length * value * 1000).toLong())
                formatDurationParts(DurationTextFormatter(":", false, true, true), duration, true) as String
            }
        }
}
