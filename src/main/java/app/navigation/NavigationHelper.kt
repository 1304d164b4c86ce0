package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigation by action id that the screens' listeners share. */
object NavigationHelper {
    /** Follows the action only when the current destination has it, so a double tap doesn't crash. */
    @JvmStatic
    fun navigate(actionId: Int, navController: NavController) {
        if (navController.currentDestination?.getAction(actionId) != null) navController.navigate(actionId)
    }

    /** The same for directions that carry arguments. */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination?.getAction(directions.actionId) != null) navController.navigate(directions)
    }
}
