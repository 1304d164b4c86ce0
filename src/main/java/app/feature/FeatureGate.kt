package app.feature

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.global.Feature

/** Views that only work while the event has a feature switched on. */
object FeatureGate {
    /**
     * Shows the view only while the feature is on; setEnabled also enables it accordingly. A click
     * goes to clickListener.
     */
    fun bind(view: View, feature: Feature, setEnabled: Boolean, clickListener: (View) -> Unit) {
        val enabled = feature.isEnabled()
        view.isVisible = enabled
        if (setEnabled) view.isEnabled = enabled
        view.setOnClickListener { clickListener(it) }
    }
}
