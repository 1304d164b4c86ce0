/*
 * Returns, on each produce call, one value picked by kind: the host activity's ViewModel store
 * (0), creation extras (1) or factory (2), the fragment's arguments (3, throwing when null), or
 * otherwise the fragment itself.
 */
package app.feature.compare

import app.callback.Producer
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment

class FragmentProvider(val fragment: CompareToCategoryFragment, val kind: Int) : Lambda<Any?>(0), Producer {
    override fun produce(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.getArguments()
            ?: throw IllegalStateException("Fragment $fragment has null arguments")

        else -> fragment
    }


}
