/*
 * Composes the replay screen's chart section: a chip row that picks speed or pace, a line chart of
 * every participant's splits, and a rating row. Case 0 draws this content directly. Any other case
 * draws the same content inside a rounded surface by delegating to a fresh case-0 instance. Chip
 * taps go to the fragment's replay view model, and chart seeks go through a ReplayObserver in its
 * seek case. The chart model is rebuilt in a launched effect whenever the participant list or the
 * selected option changes.
 */
package app.replay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import K0.ComposeBridge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.prefs.SharedPrefs
import app.replay.graph.lineGraphOptionContent
import app.ui.chips.ChipItems
import app.ui.chips.ChipModel
import app.ui.chips.ReplayParticipantLine
import app.ui.components.OptionChipGroup
import app.ui.components.RatingRow
import app.ui.compose.RaceReplayLineChart
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerModel
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions

/**
 * Holds everything one composition needs, so an instance can be handed around as a composable
 * lambda taking a Composer and a change mask.
 */
class RaceReplayContent(
    val participants: List<ReplayParticipantLine>,
    val fragment: RaceReplayFragment,
    val lineGraphOptions: RaceReplayLineGraphOptions,
    val markerValue: Double?,
    val entries: List<Any?>,
    val caseIndex: Int,
) : Function2<Composer, Int, Unit> {
    /** As a lowered composable lambda (ScreenContentLambda kind 16 hands it to the replay theme). */
    override fun invoke(composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content() }

    @Composable
    fun Content() {
        when (caseIndex) {
            0 -> {
                // With no participants nothing is drawn, which also guarantees that first() below
                // has an element.
                if (participants.isEmpty()) return

                fragment.apply {
                    Column(Modifier.padding(16.dp)) {
                        // One chip is created per enum entry, in declaration order, so a chip's
                        // position matches the option's ordinal.
                        val options = RaceReplayLineGraphOptions.entries.map { ChipModel(stringResource(it.stringRes)) }

                        val viewModel = replayViewModel
                        // Keying on the view model keeps the same method reference across
                        // recompositions, so the chip group is not handed a new callback on each
                        // pass.
                        val onOptionSelected = remember(viewModel) { viewModel::updateLineGraphSelectedOption }
                        OptionChipGroup(ChipItems(options), onOptionSelected, lineGraphOptionContent(lineGraphOptions))

                        Spacer(Modifier.padding(16.dp))

                        val unitDistance = SharedPrefs.unitDistance()
                        // Axis distances come from the first participant only, so every line is
                        // assumed to share its split layout.
                        val splitDistances = participants.first().splits.map { it.distance }
                        val lineColorIndices = participants.map { it.colorIndex }
                        // Case 9 of ReplayObserver stores the touched position in seconds as the
                        // marker value and moves the playhead to it.
                        val onSeek = remember(fragment) { ReplayObserver(fragment, 9) }

                        // The chart's model: per line, each split's average speed (m/s) or pace
                        // (s/m) from the start, at the split's number (1-based).
                        val graphData = remember { CartesianChartModelProducer() }
                        // Keying the effect on both inputs reruns the transaction when the lines
                        // or the option change, while the remembered producer stays the same chart
                        // model.
                        LaunchedEffect(participants, lineGraphOptions) {
                            graphData.runTransaction {
                                add(LineCartesianLayerModel.partial {
                                    // Splits with zero distance or zero time are dropped, yet the
                                    // x value keeps the original position plus one. For example,
                                    // if split 2 of 3 is empty, that line has points only at x 1
                                    // and 3.
                                    participants.forEach { line ->
                                        val points = line.splits.withIndex().filter { it.value.distance > 0 && it.value.split_time.toMillis() > 0 }
                                        series(points.map { it.index + 1 }, points.map { (_, split) ->
                                            val seconds = split.split_time.toMillis() / 1000.0
                                            // For example, 1000 m in 250000 ms gives 250 s, which
                                            // is 4.0 m/s as speed or 0.25 s/m as pace.
                                            if (lineGraphOptions == RaceReplayLineGraphOptions.Speed) split.distance / seconds else seconds / split.distance
                                        })
                                    }
                                })
                            }
                        }

                        // Distances and color indices are copied into ArrayLists, one entry per
                        // split and one per line respectively.
                        RaceReplayLineChart(
                            graphData,
                            lineGraphOptions,
                            unitDistance,
                            markerValue,
                            ArrayList(splitDistances.map { it.toFloat() }),
                            ArrayList(lineColorIndices),
                            onSeek,
                            currentComposer,
                            0,
                        )

                        Spacer(Modifier.padding(16.dp))

                        // The rating row is left out entirely when there are no entries, rather
                        // than being drawn empty.
                        if (entries.isNotEmpty())
                            RatingRow(
                                Modifier.fillMaxWidth().padding(8.dp),
                                SharedPrefs.unitDistance(),
                                entries,
                            )
                    }
                }
            }

            else -> {
                // Any case index other than 0 wraps the content in a surface with 12 percent
                // rounded corners.
                Surface(
                    shape = RoundedCornerShape(12),
                    color = Color(0xFF253858),
                ) {
                    // A new instance with case 0 is built so this branch draws the plain content
                    // instead of nesting another surface.
                    RaceReplayContent(participants, fragment, lineGraphOptions, markerValue, entries, 0).Content()
                }
            }
        }
    }

}
