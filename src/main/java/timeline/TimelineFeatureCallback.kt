package timeline

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Timeline

/**
 * What the timeline shows while a feature is on (feature.bindFeatureVisibility hands it the view).
 * Kind 3, the live-tracking banner: shown only while a followed runner has started and not
 * finished, as the timeline's updates tell.
 */
class TimelineFeatureCallback(val kind: Int, val timeline: Timeline) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (kind) {
            3 -> {
                val finished = timeline.updates.filterIsInstance<ListUpdate.ParticipantFinished>().map { it.participant.id }
                (view as View).isVisible = timeline.updates.any { it is ListUpdate.ParticipantStarted && it.participant.id !in finished }
            }
        }
    }
}
