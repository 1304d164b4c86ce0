/*
 * Click listener for the change-password fragment whose kind selects the action: kind 0 closes the
 * hosting activity, any other kind sets the view model's passwordInput LiveData to true.
 */
package app.password;

import android.app.Activity;
import android.view.View;

import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;

public final class MaterialChangePasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final MaterialChangePasswordFragment fragment;

    public MaterialChangePasswordClickListener(MaterialChangePasswordFragment materialChangePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = materialChangePasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MaterialChangePasswordFragment materialChangePasswordFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                MaterialChangePasswordFragment.Companion companion = MaterialChangePasswordFragment.Companion;
                Activity activity = materialChangePasswordFragment.getActivity();
                // getActivity returns null when the fragment is not attached to an activity, so
                // the click is then ignored.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                MaterialChangePasswordFragment.Companion companion = MaterialChangePasswordFragment.Companion;
                // setValue delivers the value synchronously to active observers and must be called
                // on the main thread, which click callbacks run on.
                materialChangePasswordFragment.getViewModel().getPasswordInput().setValue(Boolean.TRUE);
                return;
            }
        }
    }
}
