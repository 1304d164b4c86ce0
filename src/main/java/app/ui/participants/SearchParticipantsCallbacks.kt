/*
 * Routes several search-screen callbacks through one Consumer, where the constructor's index fixes
 * which action invoke performs on the fragment. Each branch casts value to the type its index
 * expects, so a value of the wrong type throws a ClassCastException.
 */
package app.ui.participants

import android.view.inputmethod.InputMethodManager
import app.callback.Consumer
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragmentDirections
import nu.veldezo.event_core.feature.participants.searchInput

class SearchParticipantsCallbacks(
    val fragment: SearchParticipantsFragment,
    val index: Int,
) : Consumer {
    // 0: query text, 1: item click, 2: refreshing state, otherwise: loaded participants
    override fun invoke(value: Any?): Any? {
        when (this.index) {
            0 -> {
                val query = value as String
                fragment.viewModel.searchQuery.value = query
            }
            1 -> {
                val binding = fragment.binding
                val windowToken = binding.searchInput.windowToken
                // The keyboard is hidden on every click, even when the value is not a Participant
                // and no navigation follows.
                fragment.requireContext().getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(windowToken, 0)
                if (value is Participant) {
                    // The participant's detail (NavigationActions.openParticipant by its tracking source).
                    fragment.navController.navigate(SearchParticipantsFragmentDirections.openParticipantDetail(value.id))
                }
            }
            2 -> {
                val isLoading = value as Boolean
                val binding = fragment.binding
                binding.swipeRefresh.setRefreshing(isLoading)
            }
            else -> {
                val participants = value as List<*>
                // More pages exist only when the view model's pagination has a next link. A null
                // pagination or null links counts as no more pages, so the adapter then appends no
                // load-next row.
                val newListHasMore = fragment.viewModel.pagination?.links?.next != null
                fragment.adapter.submitParticipants(participants, newListHasMore)
            }
        }
        return Unit
    }
}
