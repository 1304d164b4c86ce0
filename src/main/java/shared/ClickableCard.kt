/*
 * Wraps a Material Card so the whole card reacts to taps and is drawn in the given background
 * colour.
 */
package shared

import androidx.compose.foundation.clickable
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A card in [backgroundColor] that calls [onClick] when tapped. */
@Composable
fun ClickableCard(
    modifier: Modifier?,
    backgroundColor: Color,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // A null modifier falls back to the empty Modifier, and clickable is chained after whatever
    // the caller passed.
    Card(
        modifier = (modifier ?: Modifier).clickable(onClick = onClick),
        backgroundColor = backgroundColor,
        content = content,
    )
}
