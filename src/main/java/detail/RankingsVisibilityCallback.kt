package detail

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

/**
 * bindFeatureVisibility's callback while the rankings feature is on. Kind 12, the after page's
 * rankings section: shown only for a participant with a position.
 */
class RankingsVisibilityCallback(
    private val kind: Int,
    private val fragment: ParticipantDetailAfterFragment,
    private val participant: Participant,
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        (view as View).isVisible = (participant.current_position ?: participant.positions.overall) != null
    }
}
