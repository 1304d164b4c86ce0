package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.chips.ChipItems
import java.time.Duration
import model.ParticipantSplit
import nu.veldezo.event_core.data.model.UnitDistance

/** A row of chips of which [selected] (an index) is chosen; a tap hands its index to [onSelected]. */
@Composable
fun OptionChipGroup(items: ChipItems, onSelected: (Int) -> Unit, selected: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items.items.forEachIndexed { index, chip ->
            FilterChip(selected = index == selected, onClick = { onSelected(index) }, label = { Text(chip.label) })
        }
    }
}

/**
 * Each participant's point at the marked split ([entries], ParticipantSplit): the name and the
 * average pace from the start to that split per [unitDistance] ("-" without a split there).
 */
@Composable
fun RatingRow(modifier: Modifier, unitDistance: UnitDistance, entries: List<Any?>) {
    Column(modifier) {
        entries.filterIsInstance<ParticipantSplit>().forEach { point ->
            val split = point.split
            val pace = if (split == null || split.distance <= 0.0) "-" else {
                val perUnit = Duration.ofMillis((split.split_time.toMillis() / split.distance * unitDistance.length).toLong())
                "%d:%02d".format(perUnit.toMinutes(), perUnit.toSecondsPart())
            }
            Text("${point.participant.first_name} ${point.participant.last_name}  $pace", color = Color.White)
        }
    }
}
