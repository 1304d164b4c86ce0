package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.live.LiveTrackingDirections
import map.TrackingSource
import navigation.navigateSafe
import source.PrivateTrackingSource
import source.PublicTrackingSource

/** Navigates unless the current screen lacks the action (a second tap while leaving). */
fun NavController.navigateSafely(directions: NavDirections) = navigateSafe(directions)

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, directions: NavDirections) = navController.navigateSafe(directions)

/** Opens the live tracking map following the source's participant. */
fun NavController.navigateSafely(source: TrackingSource) {
    val participantId = when (source) {
        is PublicTrackingSource -> source.participantId
        is PrivateTrackingSource -> source.participantId
        else -> return
    }
    navigateSafe(LiveTrackingDirections(participantId, -1L))
}
