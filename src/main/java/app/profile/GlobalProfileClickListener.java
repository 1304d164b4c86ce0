/*
 * Routes clicks on the global profile screen, with one listener class reused for five buttons
 * chosen by kind. Kinds 0 and 4 trigger the account-details and profile-details events, kind 1
 * calls onSettingsClicked and kind 2 calls onLogoutClicked. Kind 3 navigates through
 * EventSaver.navigateSafe with a ProfileDirections built from null and false. The view model and
 * NavController both come from the fragment at click time.
 */
package app.profile;

import android.view.View;


import app.directions.ProfileDirections;

import app.main.EventSaver;

import app.livedata.LiveEvents;

import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

public final class GlobalProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final GlobalProfileFragment fragment;

    public GlobalProfileClickListener(GlobalProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GlobalProfileFragment fragment = this.fragment;
                ProfileViewModel vm0 = fragment.getViewModel();
                LiveEvents.trigger(vm0.accountDetailsEvent);
                return;
            }
            case 1: {
                GlobalProfileFragment fragment1 = this.fragment;
                ProfileViewModel vm1 = fragment1.getViewModel();
                vm1.onSettingsClicked();
                return;
            }
            case 2: {
                GlobalProfileFragment fragment2 = this.fragment;
                ProfileViewModel vm2 = fragment2.getViewModel();
                vm2.onLogoutClicked();
                return;
            }
            case 3: {
                GlobalProfileFragment fragment3 = this.fragment;
                androidx.navigation.NavController navController3 = (androidx.navigation.NavController) fragment3.navControllerDelegate.getValue();
                // Unlike the plain navigate call in the event profile listener, this goes through
                // navigateSafe with a directions object carrying arguments.
                EventSaver.navigateSafe(navController3, new ProfileDirections(null, false));
                return;
            }
            // Kind 4 and any other unlisted value trigger profileDetailsEvent.
            default: {
                GlobalProfileFragment fragment4 = this.fragment;
                ProfileViewModel vm4 = fragment4.getViewModel();
                LiveEvents.trigger(vm4.profileDetailsEvent);
                return;
            }
        }
    }
}
