package nu.veldezo.event_core.data.model

/**
 * How far the user got through an event's onboarding, stored in the event settings under
 * "onboarded": None before it starts, Second once the second part is reached. In JSON each part
 * is its key (OnboardingPartAdapter).
 */
sealed class OnboardingPart(val key: String) {

    data object None : OnboardingPart("none")

    data object Second : OnboardingPart("second")

    /**
     * The part to show after this one, or null when onboarding is done: None leads to Second,
     * Second ends it. The order is the same for every profile; profile is the one the part was
     * read from.
     */
    fun getNextPart(@Suppress("UNUSED_PARAMETER") profile: Profile): OnboardingPart? = when (this) {
        None -> Second
        Second -> null
    }

    companion object {
        /** The part with that key; an unknown key reads as None. */
        fun fromKey(key: String?): OnboardingPart = when (key) {
            Second.key -> Second
            else -> None
        }
    }
}
