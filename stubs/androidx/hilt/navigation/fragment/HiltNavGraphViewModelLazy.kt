// Stand-in for androidx.hilt:hilt-navigation-fragment's hiltNavGraphViewModels, which Maven Central
// doesn't serve at a version that fits this build: navGraphViewModels with the Hilt view-model
// factory, as the library does it.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * A view model scoped to the navigation graph [navGraphId] on the back stack, built by Hilt's
 * factory, so every screen in that graph gets the same instance until the graph is popped.
 */
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory.createInternal(requireActivity(), backStackEntry.defaultViewModelProviderFactory) },
    )
}
