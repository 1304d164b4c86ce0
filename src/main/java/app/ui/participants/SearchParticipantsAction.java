/*
 * Performs a search-screen action chosen when the object is built, using the search fragment's
 * NavController or its view model. Paging needs both a pagination object and a next link on the
 * search view model; if either is missing, produce does nothing. The page load then runs as a
 * coroutine in the view model's scope, so produce itself returns at once.
 */
package app.ui.participants;

import androidx.lifecycle.ViewModelKt;

import app.callback.Producer;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.mylaps.eventapp.kennedymarssomeren.R;

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.shared.data.model.Pagination;

// Action 0 opens the settings screen; any other action loads the next page of results.
public final class SearchParticipantsAction implements Producer {
    public final int action;
    public final SearchParticipantsFragment fragment;

    public SearchParticipantsAction(final SearchParticipantsFragment searchParticipantsFragment, final int action) {
        this.action = action;
        this.fragment = searchParticipantsFragment;
    }

    /**
     * Returns Unit on every path, whatever the action.
     */
    @Override
    public final Object produce() {
        Unit unit = Unit.INSTANCE;
        // The switch looks only at the stored int: 0 navigates, while values such as 1 or 7 all
        // request a page.
        switch (this.action) {
            default: {
                final SearchParticipantsFragment searchParticipantsFragment = this.fragment;
                final ParticipantsSearchViewModel viewModel = searchParticipantsFragment.getViewModel();
                final Pagination pagination = viewModel.getPagination();
                // The nested null checks skip the launch, without error, when either the
                // pagination or its next link is absent.
                if (pagination != null) {
                    // Declared once and never reassigned, so the lambda can capture it without the
                    // extra copy that FindParticipantsAction needs.
                    final String nextPage = pagination.links.next;
                    if (nextPage != null) {
                        // Returns right after scheduling; SearchParticipantsPageLoader runs in the
                        // view model scope, which is cancelled when the view model is cleared, and
                        // produce does not wait for it.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new SearchParticipantsPageLoader(viewModel, nextPage).load(continuation));
                    }
                }
                return unit;
            }
            case 0:
                final SearchParticipantsFragment searchParticipantsFragment2 = this.fragment;
                // The fragment's NavController opens the settings screen.
                searchParticipantsFragment2.getNavController().navigate(R.id.action_searchParticipantsFragment_to_settingsFragment);
                return unit;
        }
    }
}
