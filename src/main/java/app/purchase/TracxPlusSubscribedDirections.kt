package app.purchase

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * From the plus-subscribe screen, once plus is bought, on to what it unlocks: the compare screen of
 * the participant and race the screen was opened for (safe-args style).
 */
data class TracxPlusSubscribedDirections(val participantId: Long, val raceId: Long) : NavDirections {
    override val actionId: Int
        get() = R.id.action_tracxPlusSubscribe_to_compare

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putLong("participantId", participantId)
            result.putLong("raceId", raceId)
            return result
        }
}
