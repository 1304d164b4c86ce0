/*
 * Lays out one full-width row with its children centred vertically: an icon button holding the
 * filled back arrow, then the title in the theme's h6 style.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A top bar: a back button that calls [onBack], then [title]. */
@Composable
fun TopBarWithBack(modifier: Modifier?, title: String, onBack: () -> Unit) {
    // A null modifier falls back to the plain Modifier, so fillMaxWidth is applied in both cases.
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            // The suppression silences the deprecation warning that this icon reference raises.
            @Suppress("DEPRECATION")
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        Text(text = title, style = MaterialTheme.typography.h6)
    }
}
