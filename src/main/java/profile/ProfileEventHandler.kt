package profile

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.eventstate.EventState
import app.profile.ProfileToStartNumberDirections
import app.profile.ProfileUpdateAction
import app.profile.ShareQrCode
import com.mylaps.eventapp.kennedymarssomeren.R
import network.NetworkError
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.feature.profile.ProfileFragment
import session.SportIdSession

/**
 * The profile screen's one-shot event observers, one class for the ten streams; case picks the
 * stream (the order ProfileFragment observes them in): 0 connect a start number, 1 onboarding
 * done, 2 settings, 3 (log out: ProfileNavigationListener's mode 2 asks it), 4 the next onboarding part, 5 share the QR code, 6 edit the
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
            // With onboarding done the rest of the profile is loaded, and the newsletter is asked
            // about once per event.
            1 -> {
                fragment.profileViewModel.loadSecondaryItems()
                // The stored profile may still be loading; it is asked about once it is there.
                fragment.profileViewModel.profile.observe(fragment.viewLifecycleOwner, object : Observer<Profile?> {
                    override fun onChanged(value: Profile?) {
                        if (value == null) return
                        fragment.profileViewModel.profile.removeObserver(this)
                        ProfileUpdateAction(2, fragment)(value)
                    }
                })
            }
            2 -> navController.navigate(R.id.action_profile_to_settingsFragment)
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
