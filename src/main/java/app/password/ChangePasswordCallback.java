/*
 * Handles a Boolean-carrying callback for the change-password screen in one of two modes chosen by
 * kind. Kind 0 validates the current and new password fields held by the RegistrationViewModel,
 * writes an error string resource or null to each field's error LiveData, and starts the submit
 * coroutine in the view model's scope only when both fields pass. Any other kind closes the
 * activity. Both modes return Unit.
 */
package app.password;

import app.callback.Consumer;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.mylaps.eventapp.kennedymarssomeren.R;

import kotlin.Unit;

import nu.veldezo.sportid.password.change.ChangePasswordActivity;

import concurrency.CoroutineBuilders;

import app.collections.ListUtils;

import registration.ChangePasswordSubmit;
import registration.RegistrationViewModel;

public final class ChangePasswordCallback implements Consumer {
    public final int kind;
    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity changePasswordActivity, int kind) {
        this.kind = kind;
        this.activity = changePasswordActivity;
    }

    @Override // app.callback.Consumer
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ChangePasswordActivity changePasswordActivity = this.activity;
        int kind = this.kind;
        // The argument must be a Boolean or null, or this cast throws ClassCastException before
        // either branch runs.
        Boolean it = (Boolean) obj;
        switch (kind) {
            case 0: {
                int defaultValue = ChangePasswordActivity.defaultValue;
                RegistrationViewModel viewModel = changePasswordActivity.getViewModel();
                int currentLength = viewModel.getCurrentPassword().length();
                MutableLiveData<Integer> currentPasswordError = viewModel.getCurrentPasswordError();
                boolean newValid = false;
                boolean currentValid;
                // Emptiness is checked on the raw length but the minimum on the trimmed length, so
                // six spaces give the min-6 error, not the required error; for example "ab  cd"
                // has trimmed length 6 and passes.
                if (currentLength == 0) {
                    currentPasswordError.setValue(R.string.change_password_current_error_required);
                    currentValid = false;
                } else if (TextUtils.getTrimmedLength(viewModel.getCurrentPassword()) >= 6) {
                    currentPasswordError.setValue(null);
                    currentValid = true;
                } else {
                    currentPasswordError.setValue(R.string.change_password_current_error_min_6_chars);
                    currentValid = false;
                }
                Boolean valid = currentValid;
                // The new password is validated even when the current one failed, so both errors
                // appear together.
                int newLength = viewModel.getNewPassword().length();
                MutableLiveData<Integer> newPasswordError = viewModel.getNewPasswordError();
                if (newLength == 0) {
                    newPasswordError.setValue(R.string.change_password_new_error_required);
                } else if (TextUtils.getTrimmedLength(viewModel.getNewPassword()) < 6) {
                    newPasswordError.setValue(R.string.change_password_new_error_min_6_chars);
                } else {
                    newPasswordError.setValue(null);
                    newValid = true;
                }
                // Submit runs only when neither flag is false; the coroutine is tied to
                // viewModelScope and is cancelled when the view model is cleared.
                if (!ListUtils.listOf(new Boolean[]{valid, newValid}).contains(Boolean.FALSE)) {
                    CoroutineBuilders.INSTANCE.launchJob(ViewModelKt.getViewModelScope(viewModel), new ChangePasswordSubmit(viewModel, null));
                }
                return unit;
            }
            default: {
                int defaultValue = ChangePasswordActivity.defaultValue;
                changePasswordActivity.finish();
                return unit;
            }
        }
    }
}
