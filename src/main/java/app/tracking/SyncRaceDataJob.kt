package app.tracking

import app.event.EventHelper as AppProvider
import app.network.CoroutineScopeUtils

/**
 * Syncs the profile only for a logged-in user and passes the result to handleResult.
 */
internal suspend fun TrackingMapViewModel.syncRaceData() {
    if (AppProvider.isLoggedIn()) {
        profileRepository.sync().also {
            CoroutineScopeUtils.handleResult(
                it
            )
        }
    }
}
