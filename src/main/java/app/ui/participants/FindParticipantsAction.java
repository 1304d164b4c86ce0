/*
 * Runs one fragment action each time produce is called: either navigating to settings or asking
 * the view model to fetch the next page of participants. The action code is fixed at construction,
 * so a given instance always takes the same branch. Paging starts only when the view model holds
 * pagination with a next link, and the load then runs as a coroutine in the view model's scope
 * rather than on the calling path.
 */
package app.ui.participants;

import androidx.lifecycle.ViewModelKt;

import app.callback.Producer;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.mylaps.eventapp.kennedymarssomeren.R;

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.shared.data.model.Pagination;

// Action 0 opens the settings screen; any other action loads the next page of results.
public final class FindParticipantsAction implements Producer {
    public final int action;
    public final FindParticipantsFragment fragment;

    public FindParticipantsAction(final FindParticipantsFragment findParticipantsFragment, final int action) {
        this.action = action;
        this.fragment = findParticipantsFragment;
    }

    /**
     * Every branch returns Unit; only the action value picks the branch.
     */
    @Override
    public final Object produce() {
        Unit unit = Unit.INSTANCE;
        // Only 0 selects navigation; any other value, such as 1 or -1, takes the default branch.
        switch (this.action) {
            default:
                final FindParticipantsFragment findParticipantsFragment = this.fragment;
                final FindParticipantsViewModel viewModel = findParticipantsFragment.getViewModel();
                final Pagination pagination = viewModel.getPagination();
                String nextPage = null;
                // A null pagination and a null next link both leave nextPage null, so nothing is
                // launched and the call returns quietly.
                if (pagination != null) {
                    nextPage = pagination.links.next;
                }
                if (nextPage != null) {
                    // Copied to a final local because nextPage is reassigned above and so cannot
                    // be captured by the lambda directly.
                    final String next = nextPage;
                    // launch returns at once; the page loader runs in the view model scope, so its
                    // results arrive later, and it stops if that scope is cancelled when the view
                    // model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new ParticipantsPageLoader(viewModel, next).load(continuation));
                }
                return unit;
            case 0:
                final FindParticipantsFragment findParticipantsFragment2 = this.fragment;
                // The fragment's NavController opens the settings screen.
                findParticipantsFragment2.getNavController().navigate(R.id.action_findParticipantsFragment_to_settingsFragment);
                return unit;
        }
    }
}
