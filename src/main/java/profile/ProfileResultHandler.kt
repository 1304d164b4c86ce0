package profile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.email.EmailDirections
import app.main.EventSaver
import nu.veldezo.event_core.feature.profile.ProfileFragment

/**
 * Results of the profile screen's two launched activities (login/registration flows, which hand
 * back a newly registered address as "extra_email"); case picks which. An OK result with an
 * email opens the email validation screen in both. Case 1 also reloads the profile after an OK
 * result without one (a login): onboarding is checked again with the spinner shown.
 */
class ProfileResultHandler(
    private val fragment: ProfileFragment,
    private val case: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed results do nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        val email = result.data?.getStringExtra("extra_email")
        if (email != null) {
            EventSaver.navigate(fragment.navController, EmailDirections(email))
        } else if (case != 0) {
            fragment.profileViewModel.checkOnboarding(withLoading = true)
        }
    }
}
