package timetable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.shader.ReplayMapper
import app.ui.compose.formatShortTime
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimetableItem

/**
 * The race's timetable under its name on the timetable screen (UiChangeObserver kind 26): the rows
 * ReplayMapper kind 9 builds from the race (its start, each split's estimated arrival, its finish
 * when known), each with its time ("-" without one).
 */
@Composable
fun TimetableContent(race: Race) {
    @Suppress("UNCHECKED_CAST")
    val rows = ReplayMapper(9).invoke(race) as List<TimetableItem>
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                Column(Modifier.weight(1f)) {
                    Text(row.title)
                    if (row.subtitle.isNotEmpty()) Text(row.subtitle)
                }
                Text(row.time?.formatShortTime() ?: "-")
            }
        }
    }
}
