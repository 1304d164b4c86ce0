/*
 * Shows one statistic as two centred lines of text: the label in the caption style, and the value
 * in subtitle1 below it.
 */
package statistics

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/** One statistic: its label above its value (empty while unknown). */
@Composable
fun StatisticItem(label: String, value: String?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = label, style = MaterialTheme.typography.caption)
        // A null value becomes an empty string, so the label still shows while the value is
        // unknown.
        Text(text = value.orEmpty(), style = MaterialTheme.typography.subtitle1)
    }
}
