package participantdetail

import android.view.View
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import navigation.navigateSafe
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

/** Kind 0: the after page's profile button opens the profile tab (the own participant's event profile). */
class ParticipantProfileClickListener(
    private val fragment: ParticipantDetailAfterFragment,
    private val participant: Participant,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.findNavController().navigateSafe(R.id.profile)
    }
}
