package app.profile2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** From a participant's detail to the compare screen of the participant and its race (safe-args style). */
data class ParticipantCompareDirections(val participantId: Long, val raceId: Long) : NavDirections {
    override val actionId: Int
        get() = R.id.action_participantDetail_to_compare

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", participantId)
            putLong("raceId", raceId)
        }
}
