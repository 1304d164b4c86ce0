/*
 * Converts the anonymous-name page's navigation arguments to and from a Bundle or a
 * SavedStateHandle under the keys "onboarding" and "isContinueJourney". Both readers throw
 * IllegalArgumentException when "onboarding" is missing or null, and both use false when
 * "isContinueJourney" is absent.
 */
package anonymousname

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of the onboarding anonymous-name page (destination onboardingAnonymousNameFragment):
 * the key of the onboarding part being filled in (OnboardingPart.key), and whether the page was
 * opened from a journey the user continues afterwards (default false).
 */
data class OnboardingAnonymousNameFragmentArgs(
    val onboarding: String,
    val isContinueJourney: Boolean = false,
) : NavArgs {
    /**
     * The keys written here are the ones fromBundle reads, so a round trip gives back an equal
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("onboarding", this.onboarding)
        result.putBoolean("isContinueJourney", this.isContinueJourney)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("onboarding", this.onboarding)
        result.set("isContinueJourney", this.isContinueJourney)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingAnonymousNameFragmentArgs {
            // The class loader is set before any value is read, so parcelled values unmarshal with
            // this class's loader.
            bundle.setClassLoader(OnboardingAnonymousNameFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("onboarding")) { "Required argument \"onboarding\" is missing and does not have an android:defaultValue" }
            // containsKey also passes for a key mapped to null, so this check catches an explicit
            // null.
            val onboarding = requireNotNull(bundle.getString("onboarding")) { "Argument \"onboarding\" is marked as non-null but was passed a null value." }
            // A bundle holding only "onboarding" gives isContinueJourney = false.
            val isContinueJourney = if (bundle.containsKey("isContinueJourney")) bundle.getBoolean("isContinueJourney") else false
            return OnboardingAnonymousNameFragmentArgs(onboarding, isContinueJourney)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingAnonymousNameFragmentArgs {
            require(savedStateHandle.contains("onboarding")) { "Required argument \"onboarding\" is missing and does not have an android:defaultValue" }
            val onboarding = requireNotNull(savedStateHandle.get<String>("onboarding")) { "Argument \"onboarding\" is marked as non-null but was passed a null value." }
            // A missing key and a stored null both become false.
            val isContinueJourney = savedStateHandle.get<Boolean>("isContinueJourney") ?: false
            return OnboardingAnonymousNameFragmentArgs(onboarding, isContinueJourney)
        }
    }
}
