package fragments

import androidx.fragment.app.Fragment

/**
 * A lazy of the fragment itself: the owner that the screens' view-model lookups start from.
 */
fun <F : Fragment> lazyFor(fragment: F): Lazy<F> = lazyOf(fragment)
