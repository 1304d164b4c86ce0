package weather

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The daily summary text of the weather sheet, padded inside its card. */
@Composable
fun ProgressSection(summary: String) {
    Text(
        text = summary,
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.body2
    )
}
