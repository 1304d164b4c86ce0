/*
 * Mirrors the other change-password listener for a different fragment: kind 0 finishes the host
 * activity, and any other kind sets the view model's passwordInput LiveData to true.
 */
package app.password;

import android.app.Activity;
import android.view.View;

import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;

public final class VeldezoChangePasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final VeldezoChangePasswordFragment fragment;

    public VeldezoChangePasswordClickListener(VeldezoChangePasswordFragment veldezoChangePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = veldezoChangePasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VeldezoChangePasswordFragment veldezoChangePasswordFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                VeldezoChangePasswordFragment.Companion companion = VeldezoChangePasswordFragment.Companion;
                Activity activity = veldezoChangePasswordFragment.getActivity();
                // A detached fragment has no activity, so the finish call is skipped rather than
                // failing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                VeldezoChangePasswordFragment.Companion companion = VeldezoChangePasswordFragment.Companion;
                // LiveData notifies observers even when TRUE is set again, so each click
                // re-triggers active observers.
                veldezoChangePasswordFragment.getViewModel().getPasswordInput().setValue(Boolean.TRUE);
                return;
            }
        }
    }
}
