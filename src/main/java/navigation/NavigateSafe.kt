package navigation

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections

/**
 * Navigates by the action or destination id, unless the current destination doesn't know it (for
 * example after a second quick tap, when the first tap has already left the screen): then nothing
 * happens.
 */
fun NavController.navigateSafe(@IdRes resId: Int) {
    try {
        navigate(resId)
    } catch (e: IllegalArgumentException) {
        Log.w("navigateSafe", "No navigation ${e.message}")
    }
}

/** The same for generated directions. */
fun NavController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Log.w("navigateSafe", "No navigation ${e.message}")
    }
}

/** The same, with the controller passed as the argument. */
@JvmName("navigateSafeWith")
fun navigateSafe(navController: NavController, directions: NavDirections) = navController.navigateSafe(directions)

/** The same by action or destination id, with the controller passed as the argument. */
@JvmName("navigateSafeWithId")
fun navigateSafe(@IdRes resId: Int, navController: NavController) = navController.navigateSafe(resId)

/**
 * Navigates now, or, while a sheet or dialog is open (the start-number sheet that linked the
 * participant closes just then, and closing it would close what opened above it), as soon as the
 * screen below it shows again.
 */
fun NavController.navigateWhenNoDialog(directions: NavDirections) {
    if (currentDestination !is FloatingWindow) {
        navigateSafe(directions)
        return
    }
    addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            if (destination is FloatingWindow) return
            controller.removeOnDestinationChangedListener(this)
            controller.navigateSafe(directions)
        }
    })
}
