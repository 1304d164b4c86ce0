package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.event.EventHelper
import config.FeatureFlags
import nu.veldezo.event_core.global.Feature

/** App-wide state the Compose screens read: whether the selected event has live tracking on. */
object AppState {
    val isActive: LiveData<Boolean> get() = EventHelper.currentEvent.map { Feature.LIVE_TRACKING in FeatureFlags.enabledFeatures }
}
