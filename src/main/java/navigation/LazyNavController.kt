package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * The fragment's NavController, looked up on first use (after the fragment is in the nav host), so
 * a screen can keep it in a field: `private val navController by lazyNavController()`.
 */
fun Fragment.lazyNavController(): Lazy<NavController> = lazy { findNavController() }

/** The same for a fragment passed as the argument: `by lazyNavController(this)`. */
@JvmName("lazyNavControllerOf")
fun lazyNavController(fragment: Fragment): Lazy<NavController> = fragment.lazyNavController()
