package app.ui.participants;

import M2.J_2;

import androidx.lifecycle.s0_2;

import com.mylaps.eventapp.kennedymarssomeren.R;

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.shared.data.model.Pagination;

// Action 0 opens the settings screen; any other action loads the next page of results.
public final class FindParticipantsAction implements Bc.a_2 {
    public final int action;
    public final FindParticipantsFragment fragment;

    public FindParticipantsAction(final FindParticipantsFragment findParticipantsFragment, final int action) {
        this.action = action;
        this.fragment = findParticipantsFragment;
    }

    /**
     * Every branch returns nc.o_2.a; only the action value picks the branch.
     */
    @Override
    public final Object d() {
        nc.o_2 unit = nc.o_2.a;
        switch (this.action) {
            default:
                final FindParticipantsFragment findParticipantsFragment = this.fragment;
                final FindParticipantsViewModel viewModel = findParticipantsFragment.getViewModel();
                final Pagination pagination = viewModel.pagination;
                // Stays null unless pagination exists. A missing pagination and a missing next
                // link therefore both skip the load.
                String nextPage = null;
                if (pagination != null) {
                    nextPage = pagination.links.next;
                }
                if (nextPage != null) {
                    Kd.z_2.A(s0_2.l(viewModel), null, null,
                            new ParticipantsPageLoader(viewModel, nextPage, null)
                            , 3);
                }
                return unit;
            case 0:
                final FindParticipantsFragment findParticipantsFragment2 = this.fragment;
                // navController's value must be a J_2, or the cast throws ClassCastException
                // before navigating.
                A1.s_2.u(R.id.action_findParticipantsFragment_to_settingsFragment, (J_2) findParticipantsFragment2.navController.getValue());
                return unit;
        }
    }
}
