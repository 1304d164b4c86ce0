/*
 * Wraps content in a Box whose alpha either animates or stays at 1.
 */
package indicator

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** Its content, fading in and out once a second while animate holds; still otherwise. */
@Composable
fun PulsingIndicator(animate: Boolean, content: @Composable () -> Unit) {
    val alpha = if (animate) {
        // With RepeatMode.Reverse the alpha runs from 1 down to 0.3 over 1000 ms and then back, so
        // one full pulse takes two seconds.
        rememberInfiniteTransition(label = "pulse").animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
            label = "pulse",
        ).value
    } else {
        // When animate turns false the transition is no longer called, so it leaves composition
        // and the alpha goes straight to 1.
        1f
    }
    Box(Modifier.alpha(alpha)) { content() }
}
