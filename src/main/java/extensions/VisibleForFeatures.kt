package extensions

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.global.Feature

/**
 * Shows the view only while the event has the features switched on (all of them when requireAll,
 * else at least one), as FeatureFlags holds them now, and tells onVisibilityChanged the result.
 */
fun View.visibleForFeatures(
    features: Array<Feature>,
    requireAll: Boolean,
    onVisibilityChanged: (Boolean) -> Unit,
) {
    val visible = if (requireAll) features.all { it.isEnabled() } else features.any { it.isEnabled() }
    isVisible = visible
    onVisibilityChanged(visible)
}
