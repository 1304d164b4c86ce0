package app.profile2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** From a participant's detail to the ranking, with the participant and its race (safe-args style). */
data class ParticipantRankingDirections(val participantId: Long, val raceId: Long) : NavDirections {
    override val actionId: Int
        get() = R.id.action_participantDetail_to_ranking

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", participantId)
            putLong("raceId", raceId)
        }
}
