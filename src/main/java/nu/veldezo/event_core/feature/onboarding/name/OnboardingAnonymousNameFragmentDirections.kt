/*
 * Builds the two navigation actions out of this screen. Each is a data class holding the
 * onboarding key, which it hands to the navigator under the argument name "onboarding". The outer
 * class has a private constructor and the action classes are private, so the companion factories
 * are the only way to create these actions, and callers see them only as NavDirections.
 */
package nu.veldezo.event_core.feature.onboarding.name

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Navigation from OnboardingAnonymousNameFragment (safe-args style): on to the onboarding form,
 * or back into the journey the user was on; both take the onboarding part's key.
 */
class OnboardingAnonymousNameFragmentDirections private constructor() {
    private data class ToOnboardingContinueJourney(
        val onboarding: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toOnboardingContinueJourney

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each read builds a new Bundle, using the same "onboarding" name as
                // ToOnboardingForm.
                result.putString("onboarding", this.onboarding)
                return result
            }
    }

    private data class ToOnboardingForm(
        val onboarding: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toOnboardingForm

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("onboarding", this.onboarding)
                return result
            }
    }

    companion object {
        fun toOnboardingContinueJourney(onboarding: String): NavDirections = ToOnboardingContinueJourney(onboarding)

        fun toOnboardingForm(onboarding: String): NavDirections = ToOnboardingForm(onboarding)
    }
}
