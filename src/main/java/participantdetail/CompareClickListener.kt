package participantdetail

import android.view.View
import app.participant.detail.StateObserver
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

/** Kind 0: the after page's compare button (StateObserver kind 4: the compare screen, or plus first). */
class CompareClickListener(private val kind: Int, private val fragment: ParticipantDetailAfterFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        StateObserver(fragment, 4)(null)
    }
}
