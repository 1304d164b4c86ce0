/*
 * Loads tracking data and passes the result to handleResult.
 */
package app.tracking

import app.network.CoroutineScopeUtils

internal suspend fun TrackingMapViewModel.loadTracking() {
    raceRepository.loadTrackingData().also {
        CoroutineScopeUtils.handleResult(
            it
        )
    }
}
