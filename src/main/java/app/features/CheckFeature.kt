package app.features

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.global.Feature

/**
 * Shows the view only while the event has the features switched on (all of them when requireAll,
 * else at least one) and then runs block on it; a hidden view is left as it is.
 */
fun <T : View> T.checkFeature(features: Array<Feature>, requireAll: Boolean, block: (T) -> Unit) {
    val enabled = if (requireAll) features.all { it.isEnabled() } else features.any { it.isEnabled() }
    isVisible = enabled
    if (enabled) block(this)
}
