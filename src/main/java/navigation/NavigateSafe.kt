package navigation

import android.util.Log
import androidx.annotation.IdRes
import androidx.navigation.NavController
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
