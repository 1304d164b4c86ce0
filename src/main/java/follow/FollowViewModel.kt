package follow

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.sync.ParticipantsRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant

/**
 * Following of participants, shared by the screens of the activity (the participant detail sheet
 * follows the participant it shows). A followed participant is unfollowed; a private participant
 * not yet followed is followed with its pin code: its pin code screen opens (FollowPinCodeFragment,
 * which sends the follow request); any other is followed at once. The answer is stored, so the
 * screens showing the participant follow it. onDone is always called, so the screen's progress ends.
 */
class FollowViewModel(private val participantsRepository: ParticipantsRepository) : ViewModel() {
    fun follow(context: Context, participant: Participant, onDone: () -> Unit) {
        if (!participant.is_following && participant.profile?.isPublic != true) {
            var activity = context
            while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
            Navigation.findNavController(activity as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_to_followPinCodeFragment, bundleOf("participantId" to participant.id))
            onDone()
            return
        }
        viewModelScope.launch {
            if (participant.is_following) participantsRepository.unfollow(participant.id)
            else participantsRepository.follow(participant.id, null)
            onDone()
        }
    }
}
