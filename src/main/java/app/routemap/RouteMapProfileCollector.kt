/*
 * Loads the profile once. If the profile is not anonymous and its event settings exist and are
 * enabled, it starts a tracker collection in the view model's scope that forwards each message.
 */
package app.routemap

import kotlinx.coroutines.launch

// Restarts the tracker collection when the loaded profile allows tracking.
internal class RouteMapProfileCollector(
    private val viewModel: RouteMapViewModel
) {
    suspend fun collect() {
        val profile = viewModel.profileRepository.load()
        if (profile != null && !profile.isAnonymous) {
            val settings = profile.eventSettings
            if (settings != null && !settings.isDisabled) {
                // The previous job is cancelled first, so two collectors never forward the same
                // messages.
                viewModel.trackerJob?.cancel(null)
                viewModel.trackerJob = null
                viewModel.trackerJob = viewModel.scope.launch {
                    viewModel.trackingRepository.tracker.collect { message ->
                        viewModel.onTrackerMessage(message)
                    }
                }
            }
        }
    }
}
