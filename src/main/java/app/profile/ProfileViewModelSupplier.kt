/*
 * Supplies one of three ViewModel inputs from the fragment's host activity, chosen by kind: 0
 * gives the store, 1 the default creation extras, and any other value the default factory.
 */
package app.profile

import app.callback.Producer
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment

class ProfileViewModelSupplier : Lambda<Any?>, Producer {
    @JvmField
    val fragment: GlobalProfileFragment
    @JvmField
    val kind: Int
    constructor(globalProfileFragment: GlobalProfileFragment, kind: Int) : super(
        0,
    ) {
        this.kind = kind
        this.fragment = globalProfileFragment
    }

    override fun produce(): Any {
        // requireActivity throws IllegalStateException while the fragment is not attached, so
        // produce must only be called after attachment.
        return when (this.kind) {
            0 -> this.fragment.requireActivity().viewModelStore
            1 -> this.fragment.requireActivity().defaultViewModelCreationExtras
            else -> this.fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
