package explore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.chips.DailyWeather
import nu.veldezo.event_core.data.model.Event
import weather.WeatherDay

/**
 * One events block of the explore tab (ExploreFragment): its title, then each event's name; a
 * tapped event goes to onEventClick with its id, a tapped title to onTitleClick (if given). An
 * empty block shows nothing.
 */
@Composable
fun ExploreEvents(title: Int, events: List<Event>, onEventClick: (Long) -> Unit, onTitleClick: (() -> Unit)? = null) {
    if (events.isEmpty()) return
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(title), onTitleClick?.let { Modifier.clickable(onClick = it) } ?: Modifier, style = MaterialTheme.typography.h6)
        events.forEach { event ->
            Text(
                event.name,
                Modifier.fillMaxWidth().clickable { onEventClick(event.id) }.padding(vertical = 8.dp),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/** The explore tab's weather card: a day of the forecast each; a tapped day goes to onDayClick. */
@Composable
fun ExploreWeather(days: List<DailyWeather>, onDayClick: (DailyWeather) -> Unit) {
    Row(Modifier.padding(16.dp)) {
        days.forEach { day -> WeatherDay(day.date, false) { onDayClick(day) } }
    }
}
