package follow

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant

/**
 * Following of participants, shared by the screens of the activity (the participant detail sheet
 * follows the participant it shows). A private participant not yet followed is followed with its
 * pin code: its pin code screen opens (FollowPinCodeFragment, which sends the follow request).
 * Otherwise the participant API has no request to follow yet, so follow changes nothing. onDone is
 * always called, so the screen's progress ends.
 */
class FollowViewModel : ViewModel() {
    fun follow(context: Context, participant: Participant, onDone: () -> Unit) {
        if (!participant.is_following && participant.profile?.isPublic != true) {
            var activity = context
            while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
            Navigation.findNavController(activity as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_to_followPinCodeFragment, bundleOf("participantId" to participant.id))
        }
        onDone()
    }
}
