package passwordform

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.s0_2
import profile.PasswordUpdateCoroutine
import com.mylaps.eventapp.kennedymarssomeren.R
import concurrency.CoroutineBuilders
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import routing.EventChannel

/**
 * Kind 0 navigates back; any other kind validates both fields and, only if both pass, launches the
 * password update.
 */
class PasswordClickListener(
    val fragment: SettingsEditProfilePasswordFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val host = fragment
        when (kind) {
            0 -> { (host.ownerRef.value as EventChannel).goBack(); return }

        }
        val vm = host.getViewModel()

        // Both fields are always checked before returning, so each input shows its own error in
        // one click.
        var validated = true

        // Validate old password
        if (vm.oldPassword.d().isNullOrEmpty()) {
            vm.oldPasswordBacking.k(R.string.change_password_current_error_required)
            validated = false
        } else if (TextUtils.getTrimmedLength(vm.oldPassword.d()!!) < 6) {
            // Leading and trailing whitespace is not counted: "  abcde " has length 5 and fails
            // the 6-character minimum.
            vm.oldPasswordBacking.k(R.string.change_password_current_error_min_6_chars)
            validated = false
        } else {
            // A null resource clears any error shown earlier.
            vm.oldPasswordBacking.k(null)
        }

        // Validate new password
        if (vm.newPassword.d().isNullOrEmpty()) {
            vm.newPasswordBacking.k(R.string.change_password_new_error_required)
            validated = false
        } else if (TextUtils.getTrimmedLength(vm.newPassword.d()!!) < 6) {
            vm.newPasswordBacking.k(R.string.change_password_new_error_min_6_chars)
            validated = false
        } else {
            vm.newPasswordBacking.k(null)
        }

        if (!validated) return

        CoroutineBuilders.launchJob(s0_2.l(vm), block = PasswordUpdateCoroutine(vm, null))
    }
}
