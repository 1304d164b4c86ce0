/*
 * Handles an activity result that may carry an email under extra_email. On RESULT_OK (-1) with an
 * email present, both modes open the email screen with that address. Without an email, mode 0 does
 * nothing, while other modes recheck onboarding and then refresh the main view model. Any other
 * result code is ignored in every mode.
 */
package app.profile

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.email.EmailDirections
import app.main.EventSaver
import nu.veldezo.event_core.feature.profile.ProfileFragment

class EmailResultCallback(
    private val mode: Int,
    private val fragment: ProfileFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        var fragment = this.fragment
        when (mode) {
            0 -> {
                if (result.resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        val email = intent.getStringExtra("extra_email")
                        if (email != null) EventSaver.navigate(fragment.navController, EmailDirections(email))
                    }
                }
            }

            else -> {
                if (result.resultCode == -1) {
                    val intent = result.data
                    // With no intent the email is null, which sends this branch to the onboarding
                    // check.
                    val email = intent?.getStringExtra("extra_email")
                    if (email != null) {
                        EventSaver.navigate(fragment.navController, EmailDirections(email))
                    } else {
                        // Once loaded, the event state refreshes (app.purchase.FragmentActionTask kind 4).
                        fragment.viewModel.checkOnboarding(true) { fragment.mainViewModel.refresh() }
                    }
                }
            }
        }
    }
}
