/*
 * Returns one piece needed to get a view model from the fragment's activity: 0 gives the store, 1
 * the creation extras and 2 the factory; any other index gives the fragment itself.
 */
package app.ui.participants

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsViewModelProvider(val fragment: FindParticipantsFragment, val index: Int) : () -> Any {
    /**
     * The fragment must be attached to an activity, or requireActivity throws.
     */
    override fun invoke(): Any =
            when (index) {
                0 -> {
                    fragment.requireActivity().viewModelStore
                }
                1 -> {
                    fragment.requireActivity().defaultViewModelCreationExtras
                }
                2 -> {
                    fragment.requireActivity().defaultViewModelProviderFactory
                }
                else -> fragment
            }

}
