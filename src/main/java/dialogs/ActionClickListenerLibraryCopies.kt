package dialogs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import tracking.TrackingViewModel

// Cases 2 and the last of ActionClickListener, moved here unchanged: they enable and disable an
// event's tracking on tracking.TrackingViewModel (enableEventTracking/disableEventTracking), a type
// that neither the tree nor a library in pom.xml holds. Left out of the build under [internals].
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
