package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * The given fragment's NavController, looked up on first use (once the fragment is in the nav
 * host): `val navController by navControllerLazy(this)`.
 */
fun navControllerLazy(fragment: Fragment): Lazy<NavController> = lazy { fragment.findNavController() }
