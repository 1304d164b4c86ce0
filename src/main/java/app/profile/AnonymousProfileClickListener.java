/*
 * Routes clicks on the anonymous profile screen to the profile view model, with one listener class
 * reused for three buttons chosen by kind. Kind 0 calls onSettingsClicked and kind 1 triggers the
 * login event. Every other kind sends a create-account analytics event and then triggers the
 * create-account event. The view model is fetched through the fragment's delegate on each click
 * rather than stored here.
 */
package app.profile;

import android.view.View;

import app.analytics.AnalyticsParams;

import app.livedata.LiveEvents;

import app.analytics.AnalyticsEvent;

import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;

public final class AnonymousProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final AnonymousProfileFragment fragment;

    public AnonymousProfileClickListener(AnonymousProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AnonymousProfileFragment fragment = this.fragment;
                // Reading the delegate at click time means the view model is resolved only when a
                // click actually happens.
                ProfileViewModel profileViewModel = (ProfileViewModel) fragment.viewModelDelegate.getValue();
                profileViewModel.onSettingsClicked();
                return;
            }
            case 1: {
                AnonymousProfileFragment fragment2 = this.fragment;
                ProfileViewModel profileViewModel2 = (ProfileViewModel) fragment2.viewModelDelegate.getValue();
                LiveEvents.trigger(profileViewModel2.loginEvent);
                return;
            }
            // Any kind other than 0 or 1 lands here, so an unexpected kind also counts as a
            // create-account click.
            default: {
                AnonymousProfileFragment fragment3 = this.fragment;
                ProfileViewModel profileViewModel3 = (ProfileViewModel) fragment3.viewModelDelegate.getValue();
                RoleSelectionTracker roleSelectionTracker = profileViewModel3.analytics;
                AnalyticsEvent event = new AnalyticsEvent("profile_click_create_account", new AnalyticsParams(null, 3));
                // The analytics event is sent before the create-account event fires, so the
                // tracking call comes first whatever the observer of that event does.
                roleSelectionTracker.sender.send(event);
                LiveEvents.trigger(profileViewModel3.createAccountEvent);
                return;
            }
        }
    }
}
