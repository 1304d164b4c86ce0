/*
 * Returns, by kind, a value for scoping view models to a CompareToTracxFragment's activity. Kinds
 * 0-2 return the activity's store, creation extras and factory, kind 3 the fragment's arguments,
 * and any other kind the fragment.
 */
package app.fragment

import app.callback.Producer
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment

class FragmentStoreProvider(val fragment: CompareToTracxFragment, val kind: Int) : Lambda<Any?>(0), () -> Any?, Producer {

    override operator fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Null arguments throw IllegalStateException naming the fragment. In kinds 0-2,
        // requireActivity throws if the fragment is detached.
        3 -> { val b = fragment; b.arguments ?: throw IllegalStateException("Fragment $b has null arguments") }
        else -> fragment
    }

    override fun produce(): Any? = invoke()
}
