/*
 * Routes clicks on the event profile screen to the view model or the navigation controller, with
 * one listener class reused for up to eleven buttons chosen by kind. Most kinds either call a view
 * model method or trigger one of its live events. Kind 1 navigates straight to the explore
 * destination. Kind 6 also sends a show-QR analytics event, and any kind outside 0 to 9 calls
 * onSettingsClicked. The fragment supplies both the view model and, through a delegate, the
 * NavController.
 */
package app.profile;

import android.view.View;

import app.analytics.AnalyticsParams;


import app.livedata.LiveEvents;

import app.analytics.AnalyticsEvent;

import com.mylaps.eventapp.kennedymarssomeren.R;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;

public final class EventProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final EventProfileFragment fragment;

    public EventProfileClickListener(EventProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 2, 3 and 7 run the same onConnectStartNumberClicked call, so several views can
        // start the same flow.
        switch (kind) {
            case 0: {
                EventProfileFragment fragment = this.fragment;
                ProfileViewModel vm0 = fragment.getViewModel();
                vm0.onLogoutClicked();
                return;
            }
            case 1: {
                EventProfileFragment fragment1 = this.fragment;
                // The NavController is read from the fragment's delegate at click time, not
                // captured when the listener is built.
                androidx.navigation.NavController navController = (androidx.navigation.NavController) fragment1.navControllerDelegate.getValue();
                // Navigates by action id alone, with no arguments Bundle.
                navController.navigate(R.id.action_profile_to_explore);
                return;
            }
            case 2: {
                EventProfileFragment fragment2 = this.fragment;
                ProfileViewModel vm2 = fragment2.getViewModel();
                vm2.onConnectStartNumberClicked();
                return;
            }
            case 3: {
                EventProfileFragment fragment3 = this.fragment;
                ProfileViewModel vm3 = fragment3.getViewModel();
                vm3.onConnectStartNumberClicked();
                return;
            }
            case 4: {
                EventProfileFragment fragment4 = this.fragment;
                ProfileViewModel vm4 = fragment4.getViewModel();
                LiveEvents.trigger(vm4.eventDetailsEvent);
                return;
            }
            case 5: {
                EventProfileFragment fragment5 = this.fragment;
                ProfileViewModel vm5 = fragment5.getViewModel();
                LiveEvents.trigger(vm5.profileDetailsEvent);
                return;
            }
            case 6: {
                EventProfileFragment fragment6 = this.fragment;
                ProfileViewModel vm6 = fragment6.getViewModel();
                RoleSelectionTracker roleSelectionTracker6 = vm6.analytics;
                // The analytics send happens before showQrEvent is triggered, matching the order
                // used for create-account clicks.
                AnalyticsEvent event = new AnalyticsEvent("profile_click_show_qr", new AnalyticsParams(null, 3));
                roleSelectionTracker6.sender.send(event);
                LiveEvents.trigger(vm6.showQrEvent);
                return;
            }
            case 7: {
                EventProfileFragment fragment7 = this.fragment;
                ProfileViewModel vm7 = fragment7.getViewModel();
                vm7.onConnectStartNumberClicked();
                return;
            }
            case 8: {
                EventProfileFragment fragment8 = this.fragment;
                ProfileViewModel vm8 = fragment8.getViewModel();
                LiveEvents.trigger(vm8.accountDetailsEvent);
                return;
            }
            case 9: {
                EventProfileFragment fragment9 = this.fragment;
                ProfileViewModel vm9 = fragment9.getViewModel();
                LiveEvents.trigger(vm9.raceDetailsEvent);
                return;
            }
            // Kind 10 and any other unlisted value fall through to here and call
            // onSettingsClicked.
            default: {
                EventProfileFragment fragment10 = this.fragment;
                ProfileViewModel vm10 = fragment10.getViewModel();
                vm10.onSettingsClicked();
                return;
            }
        }
    }
}
