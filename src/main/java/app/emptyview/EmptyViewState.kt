package app.emptyview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.event.EventHelper
import nu.veldezo.event_core.global.Feature

/**
 * A view model with no dependencies: SwitchingProvider (case 40) builds it with no arguments. The
 * settings' features screen (SettingsFeaturesFragment) lists the app's features from it.
 */
class EmptyViewState : ViewModel() {
    /**
     * Every known feature (UNKNOWN left out), listed again each time the selected event changes;
     * whether one is on is read from the feature flags when it is shown.
     */
    val eventLiveData: LiveData<List<Feature>> = EventHelper.selectedEvent.map {
        Feature.entries.filter { it != Feature.UNKNOWN }
    }
}
