package app.tracking

import app.provider.AppProvider
import app.util.CoroutineScopeUtils

internal suspend fun TrackingMapViewModel.syncRaceData() {
    // Skipped when no one is logged in, so no result is handled then.
    if (AppProvider.isLoggedIn()) {
        profileRepository.sync().also {
            CoroutineScopeUtils.handleResult(
                it
            )
        }
    }
}
