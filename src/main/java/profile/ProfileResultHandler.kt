package profile

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nu.veldezo.event_core.feature.profile.ProfileFragment

/**
 * Results of the profile screen's two launched activities; case picks which: 0 the email
 * scanner (the profile may have changed, so onboarding is checked again with the spinner shown),
 * 1 the QR image picker (the QR code is loaded again).
 */
class ProfileResultHandler(
    private val fragment: ProfileFragment,
    private val case: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (case) {
            0 -> fragment.profileViewModel.checkOnboarding(withLoading = true)
            else -> fragment.profileViewModel.loadQrCode()
        }
    }
}
