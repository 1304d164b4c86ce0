package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/**
 * The name some screens use for [lazyNavController]: `val navController by navControllerLazy(this)`.
 */
fun navControllerLazy(fragment: Fragment): Lazy<NavController> = fragment.lazyNavController()
