package profile

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.eventstate.EventState
import app.profile.ProfileToStartNumberDirections
import app.profile.ShareQrCode
import com.mylaps.eventapp.kennedymarssomeren.R
import network.NetworkError
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.feature.profile.ProfileFragment
import session.SportIdSession

/**
 * The profile screen's one-shot event observers, one class for the ten streams; case picks the
 * stream (the order ProfileFragment observes them in): 0 connect a start number, 1 onboarding
 * done, 2 settings, 3 log out, 4 the next onboarding part, 5 share the QR code, 6 edit the
 * profile, 7 delete the account, 8 show the QR code, 9 an error.
 */
class ProfileEventHandler(
    private val fragment: ProfileFragment,
    private val case: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val navController = fragment.navController
        when (case) {
            // The sheet is opened without a start number, so the user types one.
            0 -> navController.navigate(ProfileToStartNumberDirections())
            // With onboarding done the rest of the profile is loaded.
            1 -> fragment.profileViewModel.loadSecondaryItems()
            2 -> navController.navigate(R.id.action_profile_to_settingsFragment)
            3 -> AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.profile_logout_dialog_title)
                .setMessage(R.string.profile_logout_dialog_message)
                // Only "yes" logs out; "no" just closes the dialog.
                .setNegativeButton(R.string.general_no, null)
                .setPositiveButton(R.string.general_yes) { _, _ ->
                    // The stored session is dropped, as the settings screen's log-out does, and
                    // the app returns to its start tab.
                    SportIdSession.defaultPreferences.edit().remove("token").apply()
                    navController.popBackStack(navController.graph.startDestinationId, false)
                }
                .show()
            // The activity-scoped event state shows the part on the event screens.
            4 -> ViewModelProvider(fragment.requireActivity())[EventState::class.java]
                .showOnboardingPart(value as OnboardingPart)
            5 -> {
                val share = value as ShareQrCode
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, share.eventProfileQrCode.code)
                    .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(share.message))
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(share.title)))
            }
            6 -> navController.navigate(R.id.action_profile_to_editProfile)
            7 -> AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.profile_delete_account_title)
                .setMessage(R.string.profile_delete_account_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            8 -> navController.navigate(R.id.action_profile_to_profileQrBottomSheetFragment)
            else -> Toast.makeText(
                fragment.requireContext(),
                (value as NetworkError?)?.message ?: fragment.getString(R.string.profile_error),
                Toast.LENGTH_LONG,
            ).show()
        }
    }
}
