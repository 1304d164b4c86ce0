package nu.veldezo.event_core.data.model

/**
 * How far the user got through an event's onboarding, stored in the event settings under
 * "onboarded": None before it starts, Second once the second part is reached. In JSON each part
 * is its key (OnboardingPartAdapter).
 */
sealed class OnboardingPart(val key: String) {

    data object None : OnboardingPart("none")

    data object Second : OnboardingPart("second")

    companion object {
        /** The part with that key; an unknown key reads as None. */
        fun fromKey(key: String?): OnboardingPart = when (key) {
            Second.key -> Second
            else -> None
        }
    }
}
