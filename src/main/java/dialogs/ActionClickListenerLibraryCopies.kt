package dialogs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import tracking.TrackingViewModel

// Cases 2 and the last one of ActionClickListener (ActionClickListener.kt), moved here unchanged and
// left out of the build under [internals]. App cases whose gap is still open: they enable an event's
// and disable a participant's tracking on tracking.TrackingViewModel
// (enableEventTracking/disableEventTracking), which no file holds; the tree's tracking view models
// (app.tracking.TrackingViewModel is TrackingDataViewModel, the GPS self-tracking) take a participant
// and a race, so these two calls alone do not tell what tracking an Event is, and no line of the
// tree shows these dialog buttons.
            2 -> {
                val context = data as Event
                val client = target as TrackingViewModel
                client.viewModelScope.launch {
                    client.enableEventTracking(context)
                }
            }
            else -> {
                // Every type other than 0, 1 and 2 ends up here, so data must be a Participant.
                val context = data as Participant
                val client = target as TrackingViewModel
                client.viewModelScope.launch {
                    client.disableEventTracking(context)
                }
            }
