package app.main

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.navigation.navigateSafely
import map.TrackingSource
import nu.veldezo.event_core.feature.main.MainActivity

/** The running main activity, and navigation that the screens' callbacks share. */
object EventSaver {
    /** Set while MainActivity exists, so view models can ask it to refresh. */
    @JvmStatic
    var mainActivity: MainActivity? = null

    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        navController.navigate(directions)
    }

    /** Opens the live tracking map on the participant the source tracks (the event page's activity rows). */
    @JvmStatic
    fun navigate(navController: NavController, source: TrackingSource) {
        navController.navigateSafely(source)
    }

    /** Navigates only when the current destination has the action, so a double tap doesn't crash. */
    @JvmStatic
    fun navigateSafe(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination?.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }
}
