package timetable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import format.formatDistance
import nu.veldezo.event_core.data.model.Race

/**
 * The race's timetable under its name on the timetable screen (UiChangeObserver kind 26): its
 * timing points from start to finish, each with its distance from the start.
 */
@Composable
fun TimetableContent(race: Race) {
    val context = LocalContext.current
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        race.timingLoops.forEach { loop ->
            Row(Modifier.fillMaxWidth()) {
                Text(loop.name, Modifier.weight(1f))
                Text(formatDistance(loop.distance, context, true, 1))
            }
        }
    }
}
