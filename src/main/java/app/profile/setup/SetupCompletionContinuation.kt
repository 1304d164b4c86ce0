/*
 * Refetches the profile with the two display flags once the setup's profile has loaded. It reports
 * completion to the fragment callback only when a profile comes back, and stores the page either
 * way.
 */
package app.profile.setup

import network.dataOrNull as getOrNull
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Profile

class SetupCompletionContinuation(
    private val viewModel: ProfileSetupViewModel2,
    private val showNextStep: Boolean,
    private val showPrompt: Boolean,
    private val callback: FragmentCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.awaitInitialized()
        val profile: Profile? = viewModel.profileRepository.fetchProfile(showNextStep, showPrompt).getOrNull()
        if (profile != null) {
            callback.onComplete()
        }
        viewModel.persistPage()
    }
}
