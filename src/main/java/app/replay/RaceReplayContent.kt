package app.replay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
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
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions

/**
 * caseIndex 0 draws the graph panel. Any other index wraps that same panel in a rounded dark
 * surface.
 */
class RaceReplayContent(
    val participants: List<ReplayParticipantLine>,
    val fragment: RaceReplayFragment,
    val lineGraphOptions: RaceReplayLineGraphOptions,
    val markerValue: Double?,
    val entries: List<Any?>,
    val caseIndex: Int,
) {
    @Composable
    fun Content() {
        when (caseIndex) {
            0 -> {
                // With no participants nothing is drawn. This also guards the first() call below,
                // which throws on an empty list.
                if (participants.isEmpty()) return

                fragment.apply {
                    Column(Modifier.padding(16.dp)) {
                        val options = RaceReplayLineGraphOptions.entries.map { ChipModel(stringResource(it.stringRes)) }

                        val viewModel = replayViewModel
                        // Keyed on the view model, so the callback keeps the same reference across
                        // recompositions.
                        val onOptionSelected = remember(viewModel) { viewModel::updateLineGraphSelectedOption }
                        OptionChipGroup(ChipItems(options), onOptionSelected, lineGraphOptionContent(lineGraphOptions))

                        Spacer(Modifier.padding(16.dp))

                        val unitDistance = SharedPrefs.unitDistance()
                        // Split distances come from the first participant only, so all
                        // participants are taken to share the same splits.
                        val splitDistances = participants.first().splits.map { it.distance }
                        val lineColorIndices = participants.map { it.colorIndex }
                        // Index 9 reaches the else branch of ReplayObserver, which takes the seek
                        // position in seconds.
                        val onSeek = remember(fragment) { ReplayObserver(fragment, 9) }

                        RaceReplayLineChart(
                            graphData = replayViewModel.graphData,
                            selectedOption = lineGraphOptions,
                            unitDistance = unitDistance,
                            markerValue = markerValue,
                            splitDistances = splitDistances,
                            lineColorIndices = lineColorIndices,
                            onSeek = onSeek,
                        )

                        Spacer(Modifier.padding(16.dp))

                        // The rating row is left out when there are no entries.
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
                Surface(
                    shape = RoundedCornerShape(12),
                    color = Color(0xFF253858),
                ) {
                    // Index 0 is required here; any other index would recurse without end.
                    RaceReplayContent(participants, fragment, lineGraphOptions, markerValue, entries, 0).Content()
                }
            }
        }
    }

}
