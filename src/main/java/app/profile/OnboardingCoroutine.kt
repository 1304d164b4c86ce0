/*
 * Fetches the onboarding state and turns it into either the next onboarding part to show or a
 * navigation trigger. The loading flag is used when withLoading is set, and
 * showLoading/hideLoading otherwise. The listener runs only when a state was fetched.
 */
package app.profile

import app.event.EventHelper
import app.livedata.trigger
import network.dataOrNull as valueOrNull
import nu.veldezo.event_core.data.model.OnboardingPart

suspend fun ProfileViewModel.onboardingCoroutine(
    withLoading: Boolean,
    listener: () -> Unit,
) {
    if (withLoading) {
        loadingState.value = true
    } else {
        showLoading()
    }
    profileRepository.getOnboardingState().valueOrNull()?.let { state ->
        val nextPart = when {
            EventHelper.isEventApp() -> {
                (state.profile.settings?.onboarding ?: OnboardingPart.None)
                    .getNextPart(state.profile)
            }
            else -> when (state) {
                is OnboardingStateSecond -> OnboardingPart.Second
                is OnboardingStateDone -> null
            }
        }
        if (nextPart != null) {
            onboardingPartEvents.value = nextPart
        } else {
            navigationEvents.trigger()
        }
        listener()
    }
    if (withLoading) {
        loadingState.value = false
    } else {
        hideLoading()
    }
}
