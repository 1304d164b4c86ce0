/*
 * Saves the second onboarding part under "event_settings" once the setup's profile has loaded. It
 * passes the returned profile to the callback, then stores the current page.
 */
package app.profile.setup

import network.dataOrNull as getOrNull
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile

class SecondPartSettingsSaver(
    private val viewModel: ProfileSetupViewModel2,
    private val onProfileLoaded: ProfileLoadedCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waiting first keeps the save from running before the stored or fetched profile exists.
        viewModel.awaitInitialized()
        val profile: Profile? = viewModel.profileRepository.saveSettings(mapOf("event_settings" to linkedMapOf(
            "onboarded" to OnboardingPart.Second
        ))).getOrNull()
        // On a null save result the callback is skipped, but the page is still persisted.
        if (profile != null) {
            onProfileLoaded.invoke(profile)
        }
        viewModel.persistPage()
    }
}
