/*
 * Runs as the coroutine that advancePage launches on the last page when logged in. It waits for
 * the setup's profile, saves the chosen role under "event_settings", then stores the page.
 */
package app.profile.setup

import app.livedata.trigger
import network.dataOrNull as getOrNull
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Profile

class RoleSettingsSaver(
    private val viewModel: ProfileSetupViewModel2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.awaitInitialized()
        val profile: Profile? = viewModel.profileRepository.saveSettings(mapOf("event_settings" to linkedMapOf(
            "role" to viewModel.role
        ))).getOrNull()
        // A null save result skips the finish event, so the setup stays open, but the page is
        // still persisted.
        if (profile != null) {
            viewModel.mutableFinishEvent.trigger()
        }
        viewModel.persistPage()
    }
}
