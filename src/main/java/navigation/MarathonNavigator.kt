package navigation

import androidx.fragment.app.Fragment

/**
 * The navigator a screen keeps for opening app destinations by URL; it navigates from [fragment].
 * The weather forecast sheet and the race detail sheet each hold one (marathonFragmentNavigator()).
 */
class MarathonNavigator(val fragment: Fragment)

/** This fragment's navigator. Made with the fragment, so it touches nothing until it is used. */
fun Fragment.marathonFragmentNavigator(): MarathonNavigator = MarathonNavigator(this)
