package follow

import android.content.Context
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.Participant

/**
 * Following of participants, shared by the screens of the activity (the participant detail sheet
 * follows the participant it shows). The participant API only lists the followings of an event
 * and has no request to follow one yet, so follow changes nothing and reports completion at once;
 * onDone is always called, so the screen's progress ends.
 */
class FollowViewModel : ViewModel() {
    fun follow(context: Context, participant: Participant, onDone: () -> Unit) {
        onDone()
    }
}
