package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Opens the race finish dialog for the own participant that finished (global action). */
data class RaceFinishDirections(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_raceFinishDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putLong("participantId", this.participantId)
            return result
        }
}
