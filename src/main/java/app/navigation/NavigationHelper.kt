package app.navigation

import androidx.navigation.NavController

/** Navigation by action id that the screens' listeners share. */
object NavigationHelper {
    /** Follows the action only when the current destination has it, so a double tap doesn't crash. */
    @JvmStatic
    fun navigate(actionId: Int, navController: NavController) {
        if (navController.currentDestination?.getAction(actionId) != null) navController.navigate(actionId)
    }
}
