/*
 * Handles clicks in the password-change fragment: kind 0 navigates back, and any other kind
 * submits the form. Submitting validates both password fields independently, so both errors can
 * show at once. It starts the update coroutine only when both pass.
 */
package passwordform

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import profile.PasswordUpdateCoroutine
import com.mylaps.eventapp.kennedymarssomeren.R
import concurrency.CoroutineBuilders
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment

class PasswordClickListener(
    val fragment: SettingsEditProfilePasswordFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val host = fragment
        when (kind) {
            // Returns so the back action never triggers validation.
            0 -> { host.findNavController().popBackStack(); return }

        }
        val vm = host.viewModel

        var validated = true

        // Validate old password
        if (vm.oldPassword.value.isNullOrEmpty()) {
            vm.oldPasswordError.value = R.string.change_password_current_error_required
            validated = false
        } else if (TextUtils.getTrimmedLength(vm.oldPassword.value!!) < 6) {
            vm.oldPasswordError.value = R.string.change_password_current_error_min_6_chars
            validated = false
        } else {
            // Clearing to null removes any error shown by an earlier attempt.
            vm.oldPasswordError.value = null
        }

        // Validate new password
        if (vm.newPassword.value.isNullOrEmpty()) {
            vm.newPasswordError.value = R.string.change_password_new_error_required
            validated = false
        } else if (TextUtils.getTrimmedLength(vm.newPassword.value!!) < 6) {
            vm.newPasswordError.value = R.string.change_password_new_error_min_6_chars
            validated = false
        } else {
            vm.newPasswordError.value = null
        }

        if (!validated) return

        // Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared.
        CoroutineBuilders.launchJob(vm.viewModelScope, block = PasswordUpdateCoroutine(vm, null))
    }
}
