/*
 * Draws content centred on a circular halo of the given color, inside PulsingIndicator, which gets
 * isPulsing as its animate flag.
 */
package app.ui.pulsar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import indicator.PulsingIndicator

/** A status icon on a faint halo of its colour, pulsing (PulsingIndicator) while isPulsing holds. */
@Composable
fun PulsarIcon(color: Color, isPulsing: Boolean, content: @Composable BoxScope.() -> Unit) {
    PulsingIndicator(animate = isPulsing) {
        // The halo is the color at 20% alpha. Padding comes after background, so the 4 dp inset
        // falls inside the circle.
        Box(Modifier.background(color.copy(alpha = 0.2f), CircleShape).padding(4.dp), contentAlignment = Alignment.Center, content = content)
    }
}
