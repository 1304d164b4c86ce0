package app.profile

import nu.veldezo.event_core.data.model.Profile

/** Where the profile's onboarding stands, with the profile it was read from. */
sealed class OnboardingState(val profile: Profile)

/** The second part of the onboarding is still to be shown. */
class OnboardingStateSecond(profile: Profile) : OnboardingState(profile)

class OnboardingStateDone(profile: Profile) : OnboardingState(profile)
