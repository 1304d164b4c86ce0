package app.tracking

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the tracking map (destination tracking_map): the participant and race to show
 * (-1: none given), whether it was opened from a tile, and whether it starts the own GPS tracking.
 */
data class TrackingMapFragmentArgs(
    val participantId: Long = -1L,
    val raceId: Long = -1L,
    val isFromTile: Boolean = false,
    val startTracking: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("participantId", participantId)
        putLong("raceId", raceId)
        putBoolean("isFromTile", isFromTile)
        putBoolean("startTracking", startTracking)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackingMapFragmentArgs {
            bundle.setClassLoader(TrackingMapFragmentArgs::class.java.classLoader)
            return TrackingMapFragmentArgs(
                bundle.getLong("participantId", -1L),
                bundle.getLong("raceId", -1L),
                bundle.getBoolean("isFromTile", false),
                bundle.getBoolean("startTracking", false),
            )
        }
    }
}
