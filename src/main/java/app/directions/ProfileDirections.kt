package app.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * From the global profile page (GlobalProfileClickListener's kind 3) to the anonymous-name
 * onboarding page, the one destination whose arguments are an onboarding part and a
 * continue-journey flag.
 */
data class ProfileDirections(val onboarding: String?, val isContinueJourney: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.onboardingAnonymousNameFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("onboarding", onboarding)
            putBoolean("isContinueJourney", isContinueJourney)
        }
}
