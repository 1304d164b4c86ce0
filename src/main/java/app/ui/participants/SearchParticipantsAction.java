package app.ui.participants;

import M2.J_2;

import androidx.lifecycle.s0_2;

import com.mylaps.eventapp.kennedymarssomeren.R;

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.shared.data.model.Pagination;

// Action 0 opens the settings screen; any other action loads the next page of results.
public final class SearchParticipantsAction implements Bc.a_2 {
    public final int action;
    public final SearchParticipantsFragment fragment;

    public SearchParticipantsAction(final SearchParticipantsFragment searchParticipantsFragment, final int action) {
        this.action = action;
        this.fragment = searchParticipantsFragment;
    }

    /**
     * Returns nc.o_2.a on every path, whatever the action.
     */
    @Override
    public final Object d() {
        nc.o_2 unit = nc.o_2.a;
        switch (this.action) {
            default: {
                final SearchParticipantsFragment searchParticipantsFragment = this.fragment;
                final SearchParticipantsViewModel viewModel = searchParticipantsFragment.getViewModel();
                final Pagination pagination = viewModel.pagination;
                // Nothing is requested while pagination is null or has no next link, so repeated
                // calls then do nothing.
                if (pagination != null) {
                    final String nextPage = pagination.links.next;
                    if (nextPage != null) {
                        Kd.z_2.A(s0_2.l(viewModel), null, null, new SearchParticipantsPageLoader(viewModel, nextPage, null), 3);
                    }
                }
                return unit;
            }
            case 0:
                final SearchParticipantsFragment searchParticipantsFragment2 = this.fragment;
                // The controller value is cast to J_2. Any other type throws ClassCastException
                // before navigation.
                A1.s_2.u(R.id.action_searchParticipantsFragment_to_settingsFragment, (J_2) searchParticipantsFragment2.navController.getValue());
                return unit;
        }
    }
}
