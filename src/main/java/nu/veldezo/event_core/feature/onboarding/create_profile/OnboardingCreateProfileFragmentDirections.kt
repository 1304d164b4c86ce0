/*
 * Exposes the single navigation action out of this screen: a shared object whose action id leads
 * to the full profile and which carries no arguments.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Navigation from OnboardingCreateProfileFragment (safe-args style): signing up opens the full profile. */
class OnboardingCreateProfileFragmentDirections private constructor() {
    private data object ToOnboardingFullProfile : NavDirections {
        override val actionId: Int = R.id.toOnboardingFullProfile

        /**
         * Each read builds a new, empty Bundle.
         */
        override val arguments: Bundle
            get() = Bundle()
    }

    companion object {
        fun toOnboardingFullProfile(): NavDirections = ToOnboardingFullProfile
    }
}
