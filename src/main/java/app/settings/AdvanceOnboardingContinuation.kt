/*
 * Refreshes the onboarding state in the view-model scope, stores the onboarding part that follows
 * from it, then asks the navigator to produce, with isLoading raised for the whole run.
 */
package app.settings

import app.callback.Producer as FragmentActionTask
import app.profile.OnboardingStateDone as ProfileLoaded
import app.profile.OnboardingState as ProfileProvider
import app.profile.OnboardingStateSecond as ProfileRefreshed
import app.network.CoroutineScopeUtils
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.OnboardingPart

/**
 * Advances onboarding based on the refreshed profile state.
 */
fun SettingsViewModel.advanceOnboarding(navigator: FragmentActionTask) {
    viewModelScope.launch {
        isLoading.value = true
        // Refresh profile to determine onboarding part
        CoroutineScopeUtils.getOrNull<ProfileProvider>(profileRepository.getOnboardingState())?.let { provider ->
            onboardingPart.value = (
                if (EventHelper.isEventSelected) {
                    (provider.profile.settings?.onboarding ?: OnboardingPart.None)
                        .getNextPart(provider.profile)
                } else {
                    // Without a selected event, only the ProfileRefreshed case sets an onboarding
                    // part (Second), and ProfileLoaded sets it to null.
                    when (provider) {
                        is ProfileRefreshed -> OnboardingPart.Second
                        is ProfileLoaded -> null
                    }
                }
            )
            // Navigation runs only when getOrNull yields a state. On null nothing is stored or
            // navigated, but loading still ends below.
            navigator.produce()
        }
        isLoading.value = false
    }
}
