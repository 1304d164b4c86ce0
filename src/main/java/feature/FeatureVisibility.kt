package feature

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.global.Feature

/**
 * Shows the view while every one of the selected event's [features] is on (or, with
 * [visibleWhenEnabled] false, while one is off); while they are on, [whenEnabled] gets the view
 * and may narrow its visibility further (UiChangeObserver's profile callbacks).
 */
fun View.bindFeatureVisibility(features: Array<Feature>, visibleWhenEnabled: Boolean, whenEnabled: (Any?) -> Unit) {
    val enabled = features.all { it.isEnabled() }
    isVisible = enabled == visibleWhenEnabled
    if (enabled) whenEnabled(this)
}
