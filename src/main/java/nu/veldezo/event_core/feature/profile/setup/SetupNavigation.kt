package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.navOptions
import navigation.navigateSafe

/** The setup pages' step forward: the directions, unless the controller has already moved on. */
fun NavController.navigateNext(directions: NavDirections) = navigateSafe(directions)

/** The setup pages' step back: the directions, with the back stack popped to [destinationId]. */
fun NavController.navigatePrevious(@IdRes destinationId: Int, directions: NavDirections) {
    try {
        navigate(directions.actionId, directions.arguments, navOptions { popUpTo(destinationId) { inclusive = true } })
    } catch (e: IllegalArgumentException) {
        android.util.Log.w("navigatePrevious", "No navigation ${e.message}")
    }
}
