/*
 * Returns, depending on caseIndex, one object taken from CompareToMyFavouritesFragment or its host
 * activity. Indices 0 to 2 read from the activity, so anything built from them belongs to the
 * activity's view model store rather than the fragment's. Index 3 returns the arguments bundle,
 * and any higher index returns the fragment itself.
 */
package app.compare

import app.callback.Producer
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment

// Shared producer for the fragment's view model store, extras, factory, arguments or the fragment itself.
class FragmentLookupFunction(
    val fragment: CompareToMyFavouritesFragment,
    val caseIndex: Int
) : Lambda<Any?>(0), Producer {

    override fun produce(): Any {
        when (caseIndex) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> {
                val bundle = fragment.arguments
                if (bundle != null) {
                    return bundle
                }
                // Null arguments fail here rather than being returned, because produce is declared
                // to return a non-null value.
                throw IllegalStateException("Fragment $fragment has null arguments")
            }
            else -> return fragment
        }
    }
}
