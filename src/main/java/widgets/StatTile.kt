package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** One tile of a two-column grid of statistics: its [title], the drawable id of its [icon] and its [value]. */
data class StatTile(
    val title: String,
    val icon: Int,
    val value: String,
)

/** A statistic tile: the icon beside the title, with the value under the title. */
@Composable
fun StatTileCard(modifier: Modifier, title: String, icon: Painter, value: String) {
    Card(modifier = modifier, elevation = 1.dp) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(8.dp))
            Column {
                Text(text = title, style = MaterialTheme.typography.caption)
                Text(text = value, style = MaterialTheme.typography.subtitle1)
            }
        }
    }
}
