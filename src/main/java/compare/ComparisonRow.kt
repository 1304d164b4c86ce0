package compare

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One compared quantity of the compare-to-event screen, by its title. */
@Composable
fun ComparisonRow(title: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = title, style = MaterialTheme.typography.subtitle1)
    }
}
