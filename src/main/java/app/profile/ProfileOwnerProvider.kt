/*
 * Supplies, by kind, the host activity's ViewModel store, default creation extras or default
 * factory, the three parts ViewModelProvider takes, or else the fragment itself. Callers must cast
 * the Any result.
 */
package app.profile

import nu.veldezo.event_core.feature.profile.ProfileFragment

class ProfileOwnerProvider(
    private val kind: Int,
    private val fragment: ProfileFragment
) : () -> Any {
    override fun invoke(): Any {
        var fragment = fragment
        return when (this.kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
