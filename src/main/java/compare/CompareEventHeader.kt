/*
 * Reads the event name from EventHelper.getEventName() each time the header composes and shows it
 * in the theme's h6 style.
 */
package compare

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.event.EventHelper

/** Header of the compare-to-event screen: the selected event's name. */
@Composable
fun CompareEventHeader(modifier: Modifier?) {
    // A null modifier becomes the plain Modifier, so the row still fills the width.
    Row(modifier = (modifier ?: Modifier).fillMaxWidth()) {
        Text(text = EventHelper.getEventName(), style = MaterialTheme.typography.h6)
    }
}
