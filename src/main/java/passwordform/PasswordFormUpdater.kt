/*
 * Applies a single value to the password form, with kind selecting the target. Kinds 0 and 1 write
 * the old or new password into the ViewModel. Kind 2 toggles loading, kind 3 sets the
 * current-password error, and any other kind sets the new-password error.
 */
package passwordform

import app.callback.Consumer
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment

class PasswordFormUpdater(
    val fragment: SettingsEditProfilePasswordFragment,
    val kind: Int,
) : Consumer {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> { fragment.viewModel.oldPassword.value = value as String }
            // True shows the loader (VISIBLE) and hides the save button (GONE), and false does the
            // reverse.
            2 -> { val it=value as Boolean; fragment.binding.saveButton.setVisibility(if (!it) 0 else 8); fragment.binding.loader.setVisibility(if (it) 0 else 8) }
            1 -> fragment.viewModel.newPassword.value = value as String
            // A null value clears the error.
            3 -> fragment.binding.currentPassword.setError(value as Int?)
            else -> fragment.binding.newPassword.setError(value as Int?)
        }
        return Unit
    }
}
