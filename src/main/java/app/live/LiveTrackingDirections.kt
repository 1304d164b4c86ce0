package app.live

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * To the live tracking map (global action), following a participant in its race (-1: none).
 * kind is the merged factory's case and is not read.
 */
data class LiveTrackingDirections(val participantId: Long, val raceId: Long) : NavDirections {
    override val actionId: Int get() = R.id.action_global_tracking_map
    override val arguments: Bundle get() = Bundle().apply {
        putLong("participantId", participantId)
        putLong("raceId", raceId)
    }

    companion object {
        @JvmStatic
        fun create(kind: Int, participantId: Long, raceId: Long?) = LiveTrackingDirections(participantId, raceId ?: -1L)
    }
}
