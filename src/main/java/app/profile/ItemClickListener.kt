package app.profile

import android.view.View
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import participantdetail.ParticipantDetailBottomSheetFragmentArgs

/**
 * UiChangeObserver's row clicks; kind selects the screen: 0 the event profile page's race row (the
 * profile's participant in its race: opens that participant's detail).
 */
class ItemClickListener(private val kind: Int, private val owner: Any, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val participant = (item as Profile).participant ?: return
                (owner as EventProfileFragment).findNavController()
                    .navigate(R.id.openParticipantDetail, ParticipantDetailBottomSheetFragmentArgs(participant.id).toBundle())
            }
        }
    }
}
