package extensions

import android.view.View
import app.feature.FeatureGate
import nu.veldezo.event_core.global.Feature

/**
 * Shows the view only while the event has the feature switched on; a disabled card
 * (isDisabledCard) is also disabled while the feature is off. A click goes to onClick.
 */
fun View.bind(feature: Feature, isDisabledCard: Boolean, onClick: (View) -> Unit) {
    FeatureGate.bind(this, feature, isDisabledCard, onClick)
}
